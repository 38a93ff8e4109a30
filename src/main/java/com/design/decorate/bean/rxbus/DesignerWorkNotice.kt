package com.design.decorate.bean.rxbus

/**
 * Posted when a designer's role was changed; type is the new role.
 */
class DesignerWorkNotice(val type: Int)
