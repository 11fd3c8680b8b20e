/*
 * Help menu screen with three tappable rows that each open another screen. The tutorial and center
 * rows both go to HelpActivity through jumpNewActivity under the extra key "help", so the
 * receiving screen tells them apart only by the value "Tutorial" or "Center". The community row
 * instead opens WebActivity with a page title and address under the "Title" and "Url" keys. The
 * click methods are wired by the generated binding class.
 */
package com.as.masterli.alsrobot.ui.menu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.as.masterli.alsrobot.R;
import com.as.masterli.alsrobot.ui.help.HelpActivity;
import com.as.masterli.alsrobot.ui.web.WebActivity;

public class HelpFragment extends BaseMenuFragment {

    public static HelpFragment newInstance(){
        Bundle bundle = new Bundle();
        HelpFragment fragment = new HelpFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The screen has no dynamic content to fill in.
     */
    @Override
    public void initContentView(View view) {
    }

    @OnClick(R.id.rl_tutorial)
    public void OnClickTutorial(){
        jumpNewActivity(HelpActivity.class,"help","Tutorial");
    }
    @OnClick(R.id.rl_community)
    public void OnClickCommunity(){
        Intent intent = new Intent(getActivity(),WebActivity.class);
        intent.putExtra("Title", "帮助社交");
        intent.putExtra("Url", "http://community.example/forum.php");
        startActivity(intent);
    }
    @OnClick(R.id.rl_center)
    public void OnClickCenter(){
        jumpNewActivity(HelpActivity.class,"help","Center");
    }

    /**
     * Builds an explicit intent from the hosting activity to the given class, adds one string
     * extra under tag, and starts it from this fragment.
     */
    public void jumpNewActivity(Class classPost, String tag, String str){
        Intent intent = new Intent(getActivity(), classPost);
        intent.putExtra(tag, str);
        this.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_help;
    }
}
