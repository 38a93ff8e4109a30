/*
 * Mutable holder for a company's details: a consult count, city, two service lists and a nested
 * enterprise record. Every field starts as zero or null until it is assigned, so readers must
 * handle absent values.
 */
package com.design.decorate.bean.company

class CompanyDetailsBean {

    var consultCount = 0
    var city:String? = null
    /**
     * Stays null until assigned, and its own fields default to zero or null as well.
     */
    var enterprise: EnterpriseBean? = null
    /**
     * These nullable lists are separate from the enterprise's single designService and
     * buildService strings.
     */
    var designServices: List<String>? = null
    var buildServices:List<String>? = null


    /**
     * Nested, so it is referenced as CompanyDetailsBean.EnterpriseBean, with field names such as
     * addressid and createtime used as they stand.
     */
    class EnterpriseBean{

        //id
        var id = 0
        //uid
        var uid:String? = null
        //企业名称
        var name:String? = null
        //品牌名称
        var easyname:String? = null
        //企业电话
        var phone:String? = null
        //管理账号电话
        var managePhone:String? = null
        //统一信用代码
        var uniformCreditCode:String? = null
        //执照地址
        var businessLicenseUrl :String? = null
        //logo
        var logurl:String? = null
        //简介
        var synopsis:String? = null
        //地址id
        var addressid  = 0
        //地址解析
        var addressinfo  : String? = null
        //地址
        var showurl  :String? = null
        //设计服务
        var designService  : String? = null
        //施工服务
        var buildService  :String? = null
        //设计师数量
        var stylistCount = 0
        //店铺数量
        var shopCount = 0
        //1商家，0设计师
        var bulid = 0
        //状态0正常1冻结9删除
        var state = 0
        //0+暂时全返回
        var flag = 0
        //创建时间
        var createtime :String? = null

    }

}
