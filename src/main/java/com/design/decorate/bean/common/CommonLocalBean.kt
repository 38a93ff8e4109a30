package com.design.decorate.bean.common

/**
 * 通用基础实体
 * @param id 唯一标识
 * @param content 内容
 */
class CommonLocalBean(var id: String, var content:String) {

}
