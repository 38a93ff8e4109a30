package com.design.decorate.bean.common

/**
 * Upload credentials for the object store.
 */
class CloudMesBean {

    var region: String? = null
    var secretId: String? = null
    var secretKey: String? = null
    var bucketName: String? = null
}
