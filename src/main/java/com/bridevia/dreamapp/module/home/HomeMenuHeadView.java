/*
 * Header view that shows two configurable menu shortcuts and an invite button. init reads the
 * search-top-menu list from the session's app config and fills the first two slots with an icon, a
 * title and a route target. onViewClicked later sends taps on those slots to ActionRouter with the
 * stored target, and opens the share web page for the invite button.
 */
package com.bridevia.dreamapp.module.home;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.pingan.baselibs.base.BaseFrameView;
import com.quyx.dream.R;
import com.dalretec.modellib.data.model.InitConfig_SearchTopMenu;
import com.dalretec.modellib.data.model.SearchTopMenu;

import app.route.Navigator;

import session.AppSession;

import model.AppConfig;

import util.ClickUtils;
import image.ImageLoader;

import action.ActionRouter;

public class HomeMenuHeadView
  extends BaseFrameView
  implements View.OnClickListener
{
  @BindView(R.id.iv_supei)
  public ImageView iv_supei;
  @BindView(R.id.iv_rank)
  public ImageView iv_rank;
  @BindView(R.id.tv_supei)
  public TextView tv_supei;
  @BindView(R.id.tv_rank)
  public TextView tv_rank;

  /**
   * Route targets for the two slots; each stays null until init finds a matching menu entry that
   * has an icon.
   */
  public String rankTarget ;
  public String supeiTarget ;
  public HomeMenuHeadView(@NonNull Context context)
  {
    super(context);
  }

  public HomeMenuHeadView(@NonNull Context context, @Nullable AttributeSet attrs)
  {
    super(context, attrs);
  }

  public HomeMenuHeadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  @Override
  public int getViewId()
  {
    return R.layout.view_home_menu_header;
  }



  @Override
  public void init()
  {
    super.init();
    // Every link of the config chain is null-checked, so a missing config leaves both slots with
    // their layout defaults and null targets.
    AppConfig config =  AppSession.getInstance().getConfig();
    if(config != null && config.getInitConfig() != null && config.getInitConfig().getSearchTopMenu() != null )
    {
      InitConfig_SearchTopMenu searchTopMenu = config.getInitConfig().getSearchTopMenu();
      if(searchTopMenu.getMenus() != null && searchTopMenu.getMenus().size() > 0 )
      {
        for (int i = 0; i < searchTopMenu.getMenus().size(); i++)
        {
          SearchTopMenu topMenu = searchTopMenu.getMenus().get(i);
          // A null entry or one without an icon is skipped, so a null at index 0 leaves the rank
          // slot empty instead of moving the next entry into it. Entries past index 1 are looped
          // over but never used.
          if(topMenu != null && topMenu.getIcon() != null)
          {
            // The first two menu entries fill the rank and match slots
            if(i == 0)
            {
              rankTarget = topMenu.getTarget();
              ImageLoader.load(topMenu.getIcon().getUrl(),iv_rank);
              tv_rank.setText(topMenu.getTitle());
            }
            if(i == 1 )
            {
              supeiTarget = topMenu.getTarget();
              ImageLoader.load(topMenu.getIcon().getUrl(),iv_supei);
              tv_supei.setText(topMenu.getTitle());
            }
          }
        }
      }
    }
  }

  @Override
  public void onClick(View v)
  {
    if(ClickUtils.isFastClick())return ;
  }



  /**
   * One handler serves three ids and picks the action with getId. The casts to Activity require
   * the view to be inflated with an Activity as its context.
   */
  @OnClick({R.id.iv_rank,R.id.iv_invite,R.id.iv_supei})
  public void onViewClicked(View v)
  {
    if(v.getId() == R.id.iv_rank)
    {
      ActionRouter.route((Activity) getContext(),rankTarget);
    }
    if(v.getId() == R.id.iv_invite)
    {
      Navigator.openWeb(getContext(),"https://app.example/pay/share.php",getContext().getString(R.string.share),true);
    }
    if(v.getId() == R.id.iv_supei)
    {
      ActionRouter.route((Activity) getContext(),supeiTarget);
    }
  }
}
