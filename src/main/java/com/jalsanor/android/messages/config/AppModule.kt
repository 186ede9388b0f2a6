package com.jalsanor.android.messages.config

import android.app.Application

import dagger.Module

/**
 * App-wide bindings. It holds the application, from which the app context and everything built
 * on it are provided (AppModule_ProvidesAppContextFactory, AppModule_ProvideResourcesFactory).
 */
@Module
class AppModule(@JvmField val application: Application)
