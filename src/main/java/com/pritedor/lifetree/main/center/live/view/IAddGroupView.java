/*
 * Callbacks reporting whether creating, fetching or joining a squad succeeded, with accompanying
 * text.
 */
package com.pritedor.lifetree.main.center.live.view;

public interface IAddGroupView {
    void newSquadResult(boolean success, String result);
    void getSquadResult(boolean success, String message);
    void joinSquadResult(boolean success, String message);
}
