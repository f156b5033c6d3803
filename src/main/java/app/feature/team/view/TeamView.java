package app.feature.team.view;

import app.base.BaseView;
import app.feature.team.presenter.TeamPresenter;
import com.evvitra.guide.model.TeamMember;

import java.util.List;

/**
 * Our-story screen contract: set up the views, show the tour guide content and the member list.
 */
public interface TeamView extends BaseView<TeamPresenter> {
    void showTeamMembers(List<TeamMember> list);

    void showTourGuideContent();

    void setupViews();
}
