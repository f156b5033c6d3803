package unnamed;

import android.view.View;

import app.core.common.adapter.MvpView;

/**
 * Kinds 0 and 1 call updateSection with true or false for this row's view. Kind 2 reports a
 * section action to the optional listener.
 */
public final class LocationItemViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public LocationItemViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {
        switch(this.kind) {
        case 0:
            MvpView adapter = ((MvpView.SectionViewHolder)this.target).mvpView;
            View itemView = ((MvpView.SectionViewHolder)this.target).itemView;
            // The whole item view is passed, not the view that was clicked.
            adapter.updateSection(true, itemView);
            break;
        case 1:
            MvpView parentAdapter = ((MvpView.SectionViewHolder)this.target).mvpView;
            View rowView = ((MvpView.SectionViewHolder)this.target).itemView;
            parentAdapter.updateSection(false, rowView);
            break;
        case 2:
            // If no section listener is set, the click is ignored.
            MvpView.SectionListener listener = ((MvpView.SectionViewHolder)this.target).mvpView.sectionListener;
            if (listener != null) {
                listener.onSectionAction();
            }
            break;
        default:
            // An unknown kind throws a NullPointerException.
            throw null;
        }

    }
}
