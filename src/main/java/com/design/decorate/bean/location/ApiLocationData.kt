package com.design.decorate.bean.location

/**
 * One area of the address tree; id is the parentId of the next level.
 */
class ApiLocationData(
    val id: Long,
    val areaName: String,
    val adCode: String,
    val latitude: String,
    val longitude: String
)
