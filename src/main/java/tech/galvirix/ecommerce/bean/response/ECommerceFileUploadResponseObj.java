/*
 * Upload response with a String payload plus a separate pic field.
 */
package tech.galvirix.ecommerce.bean.response;

//图片上传 返回数据对象
public class ECommerceFileUploadResponseObj extends ECommerceBaseResponseObj<String>
{
    public String pic;
}
