package com.algolia.client.transport

/**
 * Client configuration at `request` level.
 */
public abstract class RequestOptions
