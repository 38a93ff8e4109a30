/*
 * Immutable name, content and id, with JSON keys that match the property names.
 */
package com.design.decorate.bean.detail

data class ShopServer(
    val name: String,
    val content: String,
    val id: Long
)
