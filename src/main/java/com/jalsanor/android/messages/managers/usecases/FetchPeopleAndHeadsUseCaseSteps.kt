package com.jalsanor.android.messages.managers.usecases

// Fetch steps of FetchPeopleAndHeadsUseCase.process(); the item that triggers a step is not used.

internal fun FetchPeopleAndHeadsUseCase.fetchPeople() = fetchPeopleUseCase.process()

/**
 * Called once for each people emission, since process() reaches it through flatMap.
 */
internal fun FetchPeopleAndHeadsUseCase.fetchHeads() = fetchHeadsUseCase.process()
