package tech.galvirix.eshop.bean.other

import java.io.File

import tech.galvirix.botulib.bean.MBaseKtParamsObj

/**
 * 单文件上传参数：file 以表单文件上传
 */
class EShopFileParams(var file: File? = null) : MBaseKtParamsObj()
