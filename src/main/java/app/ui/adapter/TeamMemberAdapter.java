/*
 * Shows team members in a RecyclerView, each row loading the member's headshot into an image view
 * and filling the name and role views with the member's name and description. The holder caches no
 * views, so every bind looks up all three views by id again.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evvitra.guide.maui.R;
import com.evvitra.guide.model.TeamMember;

import java.util.List;

import app.util.AppUtils;

public final class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.TeamMemberViewHolder> {
    /**
     * Held by reference, and getItemCount and binding read it live, so the adapter must be
     * notified of changes before the list shows them.
     */
    public final List<TeamMember> teamMembers;

    @Override
    public void onBindViewHolder(TeamMemberViewHolder holder, int position) {
        TeamMember teamMember = teamMembers.get(position);
        View view = holder.itemView;
        Context context = view.getContext();
        String headshot = teamMember.getHeadshot();
        AppUtils.loadImage(context, headshot, (AppCompatImageView) view.findViewById(R.id.ivTeamMember), R.color.gray3);
        AppCompatTextView tvMemberName = (AppCompatTextView) view.findViewById(R.id.tvMemberName);
        tvMemberName.setText(teamMember.getName());
        AppCompatTextView tvMemberRole = view.findViewById(R.id.tvMemberRole);
        tvMemberRole.setText(teamMember.getDescription());
    }

    @Override
    public TeamMemberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View videW = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_team_member, parent, false);
        return new TeamMemberViewHolder(videW);
    }

    public TeamMemberAdapter(List<TeamMember> teamMembers) {
        this.teamMembers = teamMembers;
    }

    @Override
    public int getItemCount() {
        return teamMembers.size();
    }

    /**
     * Holds only the row's root view; the view lookups happen in onBindViewHolder.
     */
    public final class TeamMemberViewHolder extends RecyclerView.ViewHolder {

        public TeamMemberViewHolder(View itemView) {
            super(itemView);
        }
    }
}
