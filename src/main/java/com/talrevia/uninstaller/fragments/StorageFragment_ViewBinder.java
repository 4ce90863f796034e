/*
 * Binds StorageFragment's views by returning a StorageFragment_ViewBinding, whose Unbinder can
 * release them.
 */
package com.talrevia.uninstaller.fragments;

import butterknife.Unbinder;

public final class StorageFragment_ViewBinder implements butterknife.internal.ViewBinder<StorageFragment> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, StorageFragment target, Object source) {
    return new StorageFragment_ViewBinding(target, finder, source);
  }
}
