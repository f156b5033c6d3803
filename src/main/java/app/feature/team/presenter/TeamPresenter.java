/*
 * Shows the tour guide content, then passes the team members from the app content's support tab to
 * the view.
 */
package app.feature.team.presenter;

import com.evvitra.guide.app.App;

import app.base.BasePresenter;
import app.feature.team.view.TeamView;

public final class TeamPresenter extends BasePresenter<TeamView> {
    public final void loadContent() {
        this.view.showTourGuideContent();
        this.view.showTeamMembers(App.getContent().getTourGuideTab().getSupportTab().getTeamMembers());
    }
}
