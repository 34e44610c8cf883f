package mobi.alsanex.sul;

import android.content.Context;
import android.util.AttributeSet;

import mobi.alsanex.sul.social.SocialCustomViewPager;

/**
 * The vertical brief pager with swipe-direction locking used by the academy brief screens.
 * The five section pagers (social, gamify, studyAbroad, own_business, fintech) are copies of this
 * same class; all the behaviour lives in SocialCustomViewPager, so this one only gives it the
 * name the root-package screens use.
 */
public class CustomViewPager extends SocialCustomViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
