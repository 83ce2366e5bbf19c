package com.openfeint.api;

/** Part of the OpenFeint stand-in (see OpenFeint): the game's delegate, with nothing to override. */
public abstract class OpenFeintDelegate {
}
