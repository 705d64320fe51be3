/*
 * Attaches one shared InstallApkFragment to an activity, found by its tag so repeated helpers
 * reuse it, and passes install requests to it.
 */
package com.yw.benefit.install

import androidx.fragment.app.FragmentActivity
import java.io.File

class InstallApkHelper(activity: FragmentActivity) {
    private var fragment = findOrCreateFragment(activity)

    private fun findOrCreateFragment(activity: FragmentActivity): InstallApkFragment {
        val supportFragmentManager = activity.supportFragmentManager
        var fragment =
            supportFragmentManager.findFragmentByTag(InstallApkFragment.TAG) as InstallApkFragment?
        if (fragment == null) {
            fragment = InstallApkFragment()
            supportFragmentManager
                .beginTransaction()
                .add(fragment, InstallApkFragment.TAG)
                .commit()
            // Runs the add now, so the fragment is attached before installApk calls into it.
            supportFragmentManager.executePendingTransactions()
        }
        return fragment
    }

    fun installApk(file: File) {
        fragment!!.requestInstall(file)
    }
}
