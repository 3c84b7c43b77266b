/*
 * Wraps a single WifiConnectViewModel that is set once in the constructor and never reassigned.
 */
package com.sydalix.obsidianpro.viewmodel.home;

public final class ParameterHolder {

    private final WifiConnectViewModel viewModel;

    public ParameterHolder(WifiConnectViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
