/*
 * Binds a horizontal nested list of draft activity items. The adapter is built lazily from the
 * click subject, both callbacks, the director manager and the static-content flag. It is created
 * on the first read of adapter$delegate, then kept. recycle detaches whatever adapter the nested
 * list holds.
 */
package com.jalsanor.android.messages.features.useractivity;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsanor.android.messages.JJApp;
import com.jalsanor.android.messages.R;
import com.jalsanor.android.messages.directors.RLDirectorManager;
import com.jalsanor.android.messages.ui.adapters.content.viewholders.RecycleableSceneViewHolder;
import com.jalsanor.android.messages.ui.adapters.useractivity.DraftActivityItemsAdapter;

import io.reactivex.subjects.PublishSubject;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;

/**
 * ViewHolder showing the draft activity items in a horizontal list
 */
public final class DraftActivityItemsViewHolder extends RecyclerView.ViewHolder implements RecycleableSceneViewHolder {
	/**
	 * requireNonNull throws at construction if the layout has no view with this id.
	 */
	public final RecyclerView recyclerView;

	@NonNull
	public final Lazy<DraftActivityItemsAdapter> adapter$delegate;

	public final boolean useStaticContent;

	@NonNull
	public final Function1 onItemClick;

	@NonNull
	public final Function1 onItemLongClick;

	@NonNull
	public final PublishSubject clickSubject;

	public final RLDirectorManager rlDirectorManager;

	public DraftActivityItemsViewHolder(
		final View itemView,
		final boolean useStaticContent,
		@NonNull final PublishSubject clickSubject,
		@NonNull final Function1 onItemClick,
		@NonNull final Function1 onItemLongClick
	) {
		super(itemView);
		this.useStaticContent = useStaticContent;
		this.clickSubject = Objects.requireNonNull(clickSubject);
		this.onItemClick = onItemClick;
		this.onItemLongClick = onItemLongClick;
		this.recyclerView = Objects.requireNonNull(itemView.findViewById(R.id.recyclerView));
		// The lambda runs on the first read of the value, not here. So rlDirectorManager, assigned
		// below, is already set when createAdapter runs, unless the value is read inside this
		// constructor.
		this.adapter$delegate = LazyKt.lazy(this::createAdapter);

		final Context context = Objects.requireNonNull(itemView.getContext());
		// The director manager is taken from the app component reached through the item view's
		// context.
		rlDirectorManager = JJApp.Companion.getAppComponent(context).rLDirectorManagerProvider.get();
		recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
	}

	private DraftActivityItemsAdapter createAdapter() {
		return new DraftActivityItemsAdapter(
			clickSubject,
			onItemClick,
			onItemLongClick,
			rlDirectorManager,
			useStaticContent
		);
	}

	@Override
	public final void recycle() {
		// Clearing the adapter lets the nested list drop its item views. The lazy delegate still
		// holds the same adapter instance for later reuse.
		recyclerView.setAdapter(null);
	}
}
