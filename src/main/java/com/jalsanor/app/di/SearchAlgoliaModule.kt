package com.jalsanor.app.di

import dagger.Module

/**
 * Search bindings. The search repository builds its own Algolia SearchClient (RoktHelper_Factory),
 * so the component only passes this module along.
 */
@Module
class SearchAlgoliaModule
