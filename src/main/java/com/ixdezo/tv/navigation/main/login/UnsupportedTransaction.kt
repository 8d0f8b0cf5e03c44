package com.ixdezo.tv.navigation.main.login

/** A host was asked for a kind of fragment transaction it does not carry out. */
class UnsupportedTransaction : IllegalStateException("Unsupported transaction type")
