package com.jalsanor.android.messages.features.account;

/**
 * Common base for upgrade events; it declares no members.
 */
public abstract class AccountViewModel$UpgradeEvent {}
