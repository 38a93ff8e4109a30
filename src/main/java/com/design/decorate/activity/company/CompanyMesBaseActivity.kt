/*
 * Shows a company's basic details and lets the user edit them or replace the logo. On every resume
 * the presenter loads the details, `onLoadData` stores them in `detailsBean`, and `showView` fills
 * each row with a value or a not-added text. Tapping a row opens an editor activity and passes the
 * current values as `param` extras taken from `detailsBean`. Replacing the logo runs in a fixed
 * order: the presenter handles permissions, `openSelectPic` opens the picker, and
 * `onActivityResult` records the compressed path and asks the presenter for cloud details with
 * `init` false. `loadCloudSuccess` then calls `updatePic`, which uploads the file and sends the
 * resulting URL to the presenter as `logurl`.
 */
package com.design.decorate.activity.company

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.OnClick
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.design.decorate.R
import com.design.decorate.base.AbsBaseActivity
import com.design.decorate.bean.common.CloudMesBean
import com.design.decorate.bean.company.CompanyDetailsBean
import com.design.decorate.net.cos.CosServiceFactory
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.exception.CosXmlClientException
import com.tencent.cos.xml.exception.CosXmlServiceException
import com.tencent.cos.xml.listener.CosXmlResultListener
import com.tencent.cos.xml.model.CosXmlRequest
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.COSXMLUploadTask
import com.tencent.cos.xml.transfer.TransferConfig
import com.tencent.cos.xml.transfer.TransferManager
import com.tencent.cos.xml.transfer.TransferState
import java.io.File
import java.util.UUID
import java.util.HashMap

class CompanyMesBaseActivity :AbsBaseActivity<ICompanyMesBaseView, CompanyMesBasePresenter>(),ICompanyMesBaseView{
    @BindView(R.id.imv_head)
    lateinit var imvHead:ImageView
    @BindView(R.id.tv_company_name)
    lateinit var tvCompanyName:TextView

    @BindView(R.id.tv_company_num)
    lateinit var tvCompanyNum:TextView

    @BindView(R.id.tv_company_introduce)
    lateinit var tvCompanyIntroduce:TextView

    @BindView(R.id.tv_company_ads)
    lateinit var tvCompanyAds:TextView

    @BindView(R.id.tv_company_size)
    lateinit var tvCompanySize:TextView

    @BindView(R.id.tv_company_display_pic)
    lateinit var tvCompanyDisplayPic:TextView

    @BindView(R.id.tv_auth_mes)
    lateinit var tvAuthMes:TextView

    /**
     * Stays null until the first load arrives. The launchers and `showView` all check it, so a tap
     * before loading still opens the editor, just without the value extras.
     */
    private var detailsBean:CompanyDetailsBean? = null
    /**
     * Only `onActivityResult` sets this, and `updatePic` reads it. `updatePic` must therefore run
     * only after a picture has been picked, or the lateinit read throws.
     */
    private lateinit var selectPic:String
    private var cloudMesBean:CloudMesBean? = null
    /**
     * Non-null while an upload is in flight. `updatePic` starts a new upload only when this is
     * null, so a second pick during an upload does nothing.
     */
    private var cosxmlTask: COSXMLUploadTask? = null
    private  var cosXmlService: CosXmlService?= null
    private lateinit var transferManager: TransferManager
    override fun initTitle(ivBack: ImageView?, tvBack: TextView?, titleName: TextView?, tvRightTitle: TextView?, ivRight: ImageView?, toolbar: Toolbar?) {
        titleName!!.setText(R.string.base_mes)
    }

    override fun createPresenter()= CompanyMesBasePresenter()

    /**
     * Reloading on every resume, not just at creation, lets edits saved in the child activities
     * show up when the user comes back.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }
    private fun loadData(){
        showLoading()
        getPresenter()!!.loadCompanyDetailsMes()
    }
    override fun getLayoutID()=R.layout.activity_company_base_mes

    override fun initView() {
    }
    /**
     * The codes 4, 1 and 2 choose which enterprise text field `startCompanyIntroduceActivity`
     * forwards. Size and display pictures get their own activities.
     */
    @OnClick(R.id.rl_base_mes,R.id.fl_company_name,R.id.fl_company_introduce,R.id.fl_company_ads,R.id.fl_company_size,R.id.fl_company_display_pic)
    fun onClick(view:View){
        when(view.id){
            R.id.rl_base_mes->{
                getPresenter()!!.requestPermissions()
            }
            R.id.fl_company_name->{
                startCompanyIntroduceActivity(4)
            }

            R.id.fl_company_introduce->{
                startCompanyIntroduceActivity(1)
            }

            R.id.fl_company_ads->{
                startCompanyIntroduceActivity(2)
            }

            R.id.fl_company_size->{
                startCompanySize()
            }

            R.id.fl_company_display_pic->{
                startCompanyDisplayPic()
            }
        }
    }

    /**
     * Sends `stylistCount`, `shopCount` and `bulid` as param1 to param3. If the details or
     * `enterprise` are missing, the intent carries no extras.
     */
    private fun startCompanySize() {
        val intent = Intent(getMBaseActivityContext(),CompanySizeActivity::class.java)
        if(detailsBean!=null){
            detailsBean!!.enterprise?.let {
                intent.putExtra("param1",it.stylistCount)
                intent.putExtra("param2",it.shopCount)
                intent.putExtra("param3",it.bulid)
            }
        }
        start2Activity(intent)
    }

    private fun startCompanyDisplayPic() {
        val intent = Intent(getMBaseActivityContext(),CompanyDisplayPicActivity::class.java)
        if(detailsBean!=null){
            detailsBean!!.enterprise?.let {
                intent.putExtra("param1",it.showurl)
            }
        }
        start2Activity(intent)
    }

    /**
     * `value` starts as an empty string, so missing details still send param2. For example, type 1
     * sends `synopsis`, type 4 sends `easyname`, and any unmatched type sends an empty string.
     */
    private fun startCompanyIntroduceActivity(type:Int){
        val intent = Intent(getMBaseActivityContext(),CompanyIntroduceActivity::class.java)
        intent.putExtra("param1",type)
        var value:String?=""
        if(detailsBean!=null){
            detailsBean!!.enterprise?.let {
                value =  when(type){
                    1->it.synopsis
                    2->it.addressinfo
                    4->it.easyname
                    else->""
                }
            }
        }

        intent.putExtra("param2",value)
        start2Activity(intent)
    }

    override fun onLoadData(obj: Any?) {
        dismissLoading()
       // The nullable cast accepts null, which `showView` then ignores. An object of any other
       // type throws `ClassCastException` here.
       detailsBean =  obj as CompanyDetailsBean?
        showView()
    }
    private fun showView(){
        if(detailsBean==null){
            return
        }
        detailsBean!!.enterprise?.let {
            Glide.with(getMBaseActivityContext()).load(it.logurl).
            apply(RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.placeholder).error(R.mipmap.placeholder)).into(imvHead)
            tvCompanyName.text = if(TextUtils.isEmpty(it.easyname))"未添加" else it.easyname
            tvCompanyNum.text = if(TextUtils.isEmpty(it.uniformCreditCode)) "未添加" else it.uniformCreditCode
            tvCompanyIntroduce.text = if(TextUtils.isEmpty(it.synopsis))"未添加" else it.synopsis

            if(TextUtils.isEmpty(it.addressinfo))tvCompanyAds.setText(R.string.not_add) else tvCompanyAds.text= it.addressinfo
            // The second label is shown unless all three counts are zero. For example, counts 0,
            // 0, 3 show it; counts 0, 0, 0 show not-added.
            if(it.stylistCount ==0 && it.shopCount ==0 && it.bulid== 0)tvCompanySize.setText(R.string.not_add) else
                tvCompanySize.text = "查看"

            if(TextUtils.isEmpty(it.showurl))tvCompanyDisplayPic.setText(R.string.not_add) else
                tvCompanyDisplayPic.text = "查看"

        }
    }

    override fun onLoadError(msg: String?) {
        dismissLoading()
    }

    override fun onNetError(msg: String?) {
        dismissLoading()
    }

    /**
     * Asks for a single picture, gallery or camera, cropped to 1:1, saved as PNG and compressed.
     * The result comes back through `onActivityResult`.
     */
    override fun openSelectPic(obj: Any?) {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isCamera(true)
            .imageFormat(PictureMimeType.PNG)
            .maxSelectNum(1)
            .enableCrop(true)
            .compress(true)
            .withAspectRatio(1,1)
            .minimumCompressSize(300)
            .forResult(PictureConfig.CHOOSE_REQUEST)
    }

    /**
     * With `init` true the bean is only stored and nothing is uploaded. With `init` false, which
     * is the call made after a pick, a null bean ends the flow with a failure toast.
     */
    override fun loadCloudSuccess(obj: Any?, init: Boolean) {
        cloudMesBean = obj as CloudMesBean?
        if(!init){
            if (cloudMesBean == null) return ToastUtils.showShort("文件上传失败")
            updatePic()
        }

    }
    /**
     * 上传图片并修改企业头像
     */
    private fun updatePic() {

        // A new service and transfer manager are built on every call from the region and keys just
        // fetched.
        cosXmlService = CosServiceFactory.getCosXmlService(this, cloudMesBean!!.region, cloudMesBean!!.secretId, cloudMesBean!!.secretKey, true)
        val transferConfig = TransferConfig.Builder().build()
        transferManager = TransferManager(cosXmlService, transferConfig)
        if (cosxmlTask == null) {
            // The object key is the file name behind a random prefix, so two picks with the same
            // file name map to different keys in the bucket.
            val cosPath = UUID.randomUUID().toString() + "-" + File(selectPic).name
            showLoading()
            // The null upload id makes this a fresh upload rather than a resumed one.
            cosxmlTask = transferManager.upload(cloudMesBean!!.bucketName, cosPath, selectPic, null)
            cosxmlTask!!.setCosXmlResultListener(object : CosXmlResultListener {
                override fun onSuccess(request: CosXmlRequest, result: CosXmlResult) {

                    // The task is cleared first, so a later pick can start a new upload even when
                    // the URL turns out empty below.
                    cosxmlTask = null
                    val accessUrl = result.accessUrl
                    if (TextUtils.isEmpty(accessUrl)) {
                        dismissLoading()
                        ToastUtils.showShort("文件上传失败")
                        return
                    }
                    val params: MutableMap<String, String> = HashMap(1)
                    params["logurl"] = accessUrl
                    // Only the `logurl` field is sent for the change. The new logo appears when
                    // the next resume reloads the details.
                    getPresenter()!!.changeCompanyMes(params)
                    Log.e("guige", "上传成功 =$accessUrl")
                }

                override fun onFail(request: CosXmlRequest, exception: CosXmlClientException?, serviceException: CosXmlServiceException?) {
                    // A paused task keeps its reference, and `updatePic` will not start another
                    // upload while that reference is set.
                    if (cosxmlTask!!.getTaskState() !== TransferState.PAUSED) {
                        cosxmlTask = null
                    }
                    dismissLoading()
                    ToastUtils.showShort("文件上传失败")

                    Log.e("guige", "上传失败")
                    exception?.printStackTrace()
                    serviceException?.printStackTrace()
                }
            })
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the gallery and camera request codes are handled. Only the first returned media is
        // used, and its `compressPath` is taken because compression was enabled in
        // `openSelectPic`.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PictureConfig.CHOOSE_REQUEST || requestCode== PictureConfig.REQUEST_CAMERA) {
                val medias = PictureSelector.obtainMultipleResult(data)
                if(medias!=null && medias.size>0){
                    selectPic = medias.get(0).compressPath
                    // Passing false sends the returned cloud details on to `updatePic` through
                    // `loadCloudSuccess`.
                    getPresenter()!!.loadCloudMes(false)
                }
            }
        }
    }
}
