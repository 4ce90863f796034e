package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

public final class StorageFragment_ViewBinder implements butterknife.a.g<StorageFragment> {
  @Override
  public Unbinder a(butterknife.a.c finder, StorageFragment target, Object source) {
    return new StorageFragment_ViewBinding<>(target, finder, source);
  }
}
