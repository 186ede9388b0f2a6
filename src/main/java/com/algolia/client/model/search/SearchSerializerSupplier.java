/*
 * Builds kotlinx.serialization serializers for the search model on demand, choosing one recipe per
 * integer id behind the Function0 interface. Each instance stores its id at construction, and
 * invoke() switches on it. Every call to invoke() creates a new serializer object, except in the
 * branches that return a companion's lazily held serializer, so any caching is up to the caller.
 * The recipes are enum serializers with fixed wire names, HashSetSerializer wrappers around
 * element serializers, companion lookups, and bare DistinctSerializer instances.
 */
package com.algolia.client.model.search;

import java.lang.annotation.Annotation;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.EnumsKt;
import kotlinx.serialization.internal.HashSetSerializer;
import kotlinx.serialization.internal.StringSerializer;

public final /* synthetic */ class SearchSerializerSupplier implements Function0 {
    /**
     * Picks the branch in invoke(); it is fixed for the life of the instance, and any value
     * outside 0 to 28 reaches the default branch.
     */
    public final /* synthetic */ int classId;

    public /* synthetic */ SearchSerializerSupplier(int i) {
        this.classId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                // The i-th name becomes the serialized form of values()[i], so the array must list
                // one name per Mode constant in declaration order; for example, the first constant
                // is written as neuralSearch. The null rows attach no annotations to any constant.
                return EnumsKt.createAnnotatedEnumSerializer("com.algolia.client.model.search.Mode", Mode.values(), new String[]{"neuralSearch", "keywordSearch"}, new Annotation[][]{null, null});
            case 1:
                // Ids 1, 13, 19 and 26 build identical serializers for sets of SupportedLanguage,
                // and ids 6 and 24 do the same for sets of strings.
                return new HashSetSerializer(SupportedLanguage.Companion.serializer(), 1);
            case 2:
                // This is a nested set, so each element of the outer set is itself a set of
                // doubles.
                return new HashSetSerializer(new HashSetSerializer(DoubleSerializer.INSTANCE, 1), 1);
            case 3:
                return EnumsKt.createAnnotatedEnumSerializer("com.algolia.client.model.search.MatchLevel", MatchLevel.values(), new String[]{"none", "partial", "full"}, new Annotation[][]{null, null, null});
            case 4:
                return new HashSetSerializer(new DistinctSerializer(8), 1);
            case 5:
                return new HashSetSerializer(new DistinctSerializer(9), 1);
            case 6:
                return new HashSetSerializer(StringSerializer.INSTANCE, 1);
            case 7:
                // Id 7 returns the companion's lazily held QueryCategorizationType serializer,
                // while id 9 builds a new one for the same enum. Ids 20, 21, 22 and 25 also
                // delegate to companions.
                return QueryCategorizationType.Companion.serializer();
            case 8:
                return new HashSetSerializer(CategoryPrediction$$serializer.INSTANCE, 1);
            case 9:
                return EnumsKt.createAnnotatedEnumSerializer("com.algolia.client.model.search.QueryCategorizationType", QueryCategorizationType.values(), new String[]{"narrow", "broad", "ambiguous", "none"}, new Annotation[][]{null, null, null, null});
            case 10:
                return EnumsKt.createAnnotatedEnumSerializer("com.algolia.client.model.search.QueryType", QueryType.values(), new String[]{"prefixLast", "prefixAll", "prefixNone"}, new Annotation[][]{null, null, null});
            case 11:
                return new HashSetSerializer(new DistinctSerializer(11), 1);
            case 12:
                return new HashSetSerializer(RedirectRuleIndexMetadata$$serializer.INSTANCE, 1);
            case 13:
                return new HashSetSerializer(SupportedLanguage.Companion.serializer(), 1);
            case 14:
                return EnumsKt.createAnnotatedEnumSerializer("com.algolia.client.model.search.RemoveWordsIfNoResults", RemoveWordsIfNoResults.values(), new String[]{"none", "lastWords", "firstWords", "allOptional"}, new Annotation[][]{null, null, null, null});
            case 15:
                // Ids 15 to 18 and 23 return DistinctSerializer itself without a set wrapper,
                // whereas ids 4, 5 and 11 wrap it in a HashSetSerializer.
                return new DistinctSerializer(4);
            case 16:
                return new DistinctSerializer(6);
            case 17:
                return new DistinctSerializer(9);
            case 18:
                return new DistinctSerializer(12);
            case 19:
                return new HashSetSerializer(SupportedLanguage.Companion.serializer(), 1);
            case 20:
                return QueryType.Companion.serializer();
            case 21:
                return RemoveWordsIfNoResults.Companion.serializer();
            case 22:
                return Mode.Companion.serializer();
            case 23:
                return new DistinctSerializer(10);
            case 24:
                return new HashSetSerializer(StringSerializer.INSTANCE, 1);
            case 25:
                return ExactOnSingleWordQuery.Companion.serializer();
            case 26:
                return new HashSetSerializer(SupportedLanguage.Companion.serializer(), 1);
            case 27:
                return new HashSetSerializer(AlternativesAsExact.Companion.serializer(), 1);
            case 28:
                return new HashSetSerializer(AdvancedSyntaxFeatures.Companion.serializer(), 1);
            // Negative ids and ids above 28 get DistinctSerializer(8), the same element serializer
            // that id 4 wraps in a set.
            default:
                return new DistinctSerializer(8);
        }
    }
}
