/*
 * Forwards a click to an action on the ActionMenu held in target. The kind given at construction
 * picks the action: toggling the menu through its controller, or relaying the click to the menu's
 * primary or secondary click listener.
 */
package unnamed;

import android.view.View;

import app.widget.fab.menu.view.ActionMenu;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        ActionMenu menu;
        switch(this.kind) {
        case 0:
            // Only reads the menu's state; nothing is done with it.
            boolean isExpanded = ((ActionMenu)this.target).state.expanded;
            break;
        case 1:
            ((ActionMenu)this.target).controller.toggle();
            break;
        // The menu's listener receives menu.secondaryButton rather than the clicked view. Case 3
        // does the same with the primary listener and button.
        case 2:
            menu = (ActionMenu)this.target;
            menu.secondaryClickListener.onClick(menu.secondaryButton);
            break;
        case 3:
            menu = (ActionMenu)this.target;
            menu.primaryClickListener.onClick(menu.primaryButton);
            break;
        default:
            throw null;
        }

    }
}
