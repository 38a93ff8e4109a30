/*
 * User detail view contract with success and failure callbacks for loading a CloudMesBean, which
 * carries an init flag, and for an update.
 */
package com.design.decorate.activity.detail

import com.design.decorate.base.TIBaseView
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.user.UserDetailsBean

interface IUserDetailView : TIBaseView<UserDetailsBean> {

    fun loadCloudSuccess(cloudMesBean: CloudMesBean?, init: Boolean)
    fun loadCloudFail(msg: String)

    fun updateSuccess()
    fun updateFail(msg: String)
}
