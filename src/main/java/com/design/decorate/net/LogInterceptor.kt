/*
 * Logs each OkHttp call as one debug entry under the "okhttp" tag, covering method, URL, headers,
 * parameters, response body and elapsed time. intercept first lets the chain run, reads the whole
 * response body into a string, then builds the log. It returns a copy of the response carrying a
 * new body made from that string, because the original body can be read only once. formatJSON only
 * shapes the body text for the log.
 */
package com.design.decorate.net

import com.blankj.utilcode.util.LogUtils
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.net.URLDecoder

/**
 * Okhttp3数据日志拦截器
 **/
internal class LogInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Taken before proceed, so the logged time covers the network call plus the logging work
        // done before the END line.
        val begin = System.currentTimeMillis()
        val response = chain.proceed(request)
        val contentType = response.body?.contentType()
        // string() consumes the body, so the response must be rebuilt before returning. A missing
        // body leaves content null.
        val content = response.body?.string()

        val requestMethod = request.method
        val requestLog = StringBuffer().append("\n|")
                .append("------------------------------------START------------------------------------")
                .append("\n|").append(request.method)
                .append("\t -> \t").append(request.url)
                .let {
                    var headerStr = ""
                    request.headers.forEachIndexed { index, pair ->
                        headerStr += pair.first + ":" + pair.second
                        // Headers at indices 0 to 5 run together with no separator. From index 6
                        // on, each header is followed by a newline.
                        if (index > 5) {
                            headerStr += "\n"
                        }
                    }
                    it.append("\n|")
                            .append("请求头")
                            .append("\t -> \t")
                            .append(headerStr)
                }

        val postData = StringBuffer()
        // Only POST bodies are read. Every other method logs the URL query instead.
        if ("POST" == requestMethod) {
            val body = request.body
            if (body is FormBody) {
                for (i in 0 until body.size) {
                    // Form names and values are logged still URL-encoded.
                    postData.append(body.encodedName(i))
                    postData.append(":")
                    postData.append(body.encodedValue(i))
                    postData.append("\t")
                    // Breaks the line after fields 3, 6, 9 and so on, so the first line holds four
                    // fields and later lines hold three.
                    if (i % 3 == 0 && i != 0) {
                        postData.append("\n")
                    }
                }
            } else {
                val buffer = Buffer()
                // Copies the body into a buffer and decodes it as UTF-8. A null body logs "body->"
                // with nothing after it.
                body?.writeTo(buffer)
                postData.append("body->" + buffer.readUtf8())
                postData.append("\n")
            }
        } else {
            val query = request.url.encodedQuery
            if (!query.isNullOrEmpty()) {
                // 将查询字符串拆分为键值对
                val params = HashMap<String, String>()
                // Trailing empty pieces are dropped, so "a=1&" yields only "a=1".
                val pairs = query.split(Regex("[&]")).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (pair in pairs) {
                    // "k=" splits to just "k" after dropping the empty tail and is stored with
                    // value "". In "k=a=b" only "a" is kept.
                    val keyValue = pair.split(Regex("[=]")).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (keyValue.size > 1) {
                        params[keyValue[0]] = keyValue[1]
                    } else if (keyValue.isNotEmpty() && keyValue[0] != "") {
                        params[keyValue[0]] = ""
                    }
                }
                var index = 0
                // Keys come out in HashMap order, not query order, and a repeated key keeps its
                // last value.
                for (key in params.keys) {
                    postData.append(key)
                    postData.append(":")
                    // Only values are percent-decoded, so "+" becomes a space. Keys stay encoded.
                    postData.append(URLDecoder.decode(params[key], "UTF-8"))
                    postData.append("\t")
                    if (index % 3 == 0 && index != 0) {
                        postData.append("\n| ")
                    }
                    index++
                }
            }
        }

        requestLog.append("\n| 请求参数:$postData")
        // A null body is logged as "null".
        requestLog.append("\n| 返回结果:\n${content?.let { formatJSON(it) }}")
        requestLog.append("\n| ------------------------------------END(耗时:${System.currentTimeMillis() - begin})------------------------------------")
        LogUtils.dTag("okhttp", requestLog.toString())
        // Keeps the original content type. A null body becomes an empty one.
        return response.newBuilder().body((content
                ?: "").toResponseBody(contentType)).build()
    }

    /**
     * 格式化JSON字符串（缩进4格），非JSON内容原样返回，并按行拼接
     */
    private fun formatJSON(ret: String): String {
        // The format is chosen by the first character. Leading whitespace or malformed JSON makes
        // it return the text unchanged.
        var str = try {
            when {
                ret.startsWith("{") -> JSONObject(ret).toString(4)
                ret.startsWith("[") -> JSONArray(ret).toString(4)
                else -> ret
            }
        } catch (e: JSONException) {
            ret
        }
        // The prepended separator puts the body on its own line under the label. Splitting on the
        // platform separator and joining with "\n" normalises line ends and adds a trailing
        // newline.
        str = System.getProperty("line.separator") + str
        val lineSeparator = System.getProperty("line.separator")
        val lines = str.split(lineSeparator!!)
        val buffer = StringBuffer()
        for (line in lines) {
            buffer.append(line)
            buffer.append("\n")
        }
        return buffer.toString()
    }
}
