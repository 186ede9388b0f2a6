/*
 * Runs an e-card search through AlgoliaProxyRepository, built on the app's own ApiService, against
 * three cards put on the test app's server. Setup reads the template group from the environment
 * details, so the search targets the group the app is configured for. It then seeds two cards
 * whose names hold the term and one whose name does not. Only the e-card whose name holds the term
 * is expected, grouped under one CategoryData named after the term.
 */
package com.jalsanor.android.messages.api;

import static com.jalsanor.android.messages.SearchCards.card;
import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.TestJJApp;
import com.jalsanor.android.messages.config.DaggerAppComponent;
import com.jalsanor.android.messages.features.home.viewModel.CategoryData;
import com.jalsanor.app.data.network.search.AlgoliaIncludes;
import com.jalsanor.app.data.network.search.AlgoliaSearch;
import com.jalsanor.app.data.network.search.SearchMode;
import com.jalsanor.app.data.network.url.JalsanorEnvironmentDetails;
import com.jalsanor.app.data.repositories.AlgoliaProxyRepository;

import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A search for e-cards through the search proxy finds the e-cards whose name holds the term. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SearchProxyTest {

    private AlgoliaProxyRepository repository;
    private String templateGroup;

    @Before
    public void setUp() {
        DaggerAppComponent.AppComponentImpl graph = JJApp.Companion.getAppComponent(ApplicationProvider.getApplicationContext());
        templateGroup = ((JalsanorEnvironmentDetails) graph.provideEnvironmentDetailsProvider.get()).templateGroup;
        // The repository is built here around the graph's ApiService rather than taken from the
        // graph.
        repository = new AlgoliaProxyRepository(graph.provideApiServiceProvider.get());

        // Two names hold the term, but only the first has the e-card type; the third is an e-card
        // without the term.
        TestJJApp.appServer.putCard(card("polka-1", "Polka party", "polka-party", "Starring You Ecard"));
        TestJJApp.appServer.putCard(card("polka-2", "Polka gif", "polka-gif", "Starring You Gif"));
        TestJJApp.appServer.putCard(card("polka-3", "Waltz", "waltz", "Starring You Ecard"));
    }

    @Test
    public void ecardSearchFindsTheMatchingEcards() {
        // The include set holds only ECARDS, so the gif whose name matches is left out along with
        // the waltz.
        List<CategoryData> results = repository.search(new AlgoliaSearch(templateGroup, new SearchMode.Search("polka"),
                Collections.singleton(AlgoliaIncludes.ECARDS), Collections.emptySet(), 0, 20, true)).blockingFirst();

        // One category for the term holding one card, polka-party: the gif is excluded by type and
        // the waltz by name.
        assertEquals(1, results.size());
        assertEquals("polka", results.get(0).getName());
        assertEquals(1, results.get(0).getItems().size());
        assertEquals("polka-party", results.get(0).getItems().get(0).getSlug());
    }
}
