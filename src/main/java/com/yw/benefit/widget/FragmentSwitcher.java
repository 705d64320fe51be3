/*
 * Shows one fragment at a time in a container, adding each on first use and hiding the others
 * instead of replacing them. The constructor gives each list position a tag, and showFragment
 * looks fragments up by that tag in the FragmentManager. That lets it find and reuse instances the
 * manager re-created on restore rather than adding them twice. selectedIndex remembers the shown
 * position between calls.
 */
package com.yw.benefit.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private int containerId;
    /**
     * One tag per position, the simple class name plus the index (e.g. "HomeFragment0"), so two
     * fragments of the same class still get distinct tags.
     */
    private String[] tags;
    private List<Fragment> fragments;
    /**
     * Stays -1 until the first showFragment that gets through commit; after that it holds the
     * position last committed.
     */
    private int selectedIndex = -1;

    /**
     * 初始化
     *
     * @param fragmentManager FragmentManager
     * @param containerId     容器id
     * @param fragments       切换的Fragment
     */
    public FragmentSwitcher(
            FragmentManager fragmentManager,
            int containerId,
            List<Fragment> fragments)
    {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        this.fragments = fragments;
        tags = new String[fragments.size()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = fragments.get(i).getClass().getSimpleName() + i;
        }
    }

    public void showFragment(int index) {
        if (index == selectedIndex) return;
        FragmentTransaction transaction;
        try {
            transaction = fragmentManager.beginTransaction();
            //隐藏已显示的Fragment
            if (selectedIndex != -1) {
                transaction.hide(fragmentManager.findFragmentByTag(tags[selectedIndex]));
            } else {
                // On the first call nothing is known to be shown, so every tagged fragment the
                // manager already holds, other than the target, is hidden.
                for (int i = 0; i < tags.length; i++) {
                    Fragment restored = fragmentManager.findFragmentByTag(tags[i]);
                    if (i != index && restored != null) {
                        transaction.hide(restored);
                    }
                }
            }
            Fragment fragment = fragmentManager.findFragmentByTag(tags[index]);
            if (fragment == null) {
                fragment = fragments.get(index);
                transaction.add(containerId, fragment, tags[index]);
            } else {
                // Keeps the list pointing at the instance the manager actually holds, so later
                // calls work on the same object.
                fragments.set(index, fragment);
            }
            //显示当前要显示的Fragment
            transaction.show(fragment);
            transaction.commit();
            // This is set only after commit, so any exception (e.g. an index outside the list) is
            // swallowed and leaves selectedIndex unchanged.
            selectedIndex = index;
        } catch (Exception ignored) {

        }

    }
}
