package app.feature.team.view;

import app.base.BaseView;
import app.feature.team.presenter.TeamPresenter;
import com.evvitra.guide.model.TeamMember;

import java.util.List;

/**
 * Team screen contract: show progress, then show the member list.
 */
public interface TeamView extends BaseView<TeamPresenter> {
    void showTeamMembers(List<TeamMember> list);

    void showProgress();

    void setupClickListeners();
}
