/*
 * Marks a component that can be told to refresh itself through one no-argument call.
 */
package com.talrevia.uninstaller.fragments;

/**
 * 可以刷新的组件.
 */
public interface Refreshable {
	void refresh();
}
