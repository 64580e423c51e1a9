/*
 * Wraps the assessment calls on the workbench and member endpoints. Each method either builds a
 * string parameter map or takes a ready JSON string, calls the shared HttpHelper instance and
 * returns its BaseResult. The questionnaire list and history fetches are the exceptions: they
 * rewrite a non-empty Data string through handPageContent before returning. The class has no
 * fields, so instances share no state.
 */
package com.mivaren.jiuyanghealth.model.assessment;

import com.mivaren.jiuyanghealth.model.BaseResult;
import com.mivaren.jiuyanghealth.util.BaseUtils;
import com.mivaren.jiuyanghealth.util.HttpHelper;

import java.util.HashMap;
import java.util.Map;

public class AssessmentManager {
    /**
     * 获取评估问卷和历史评估结果
     *
     * @return
     */
    public BaseResult getAssessmentList(int pageNum, String customerNo) {

        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("customerno", customerNo);

        BaseResult model = HttpHelper.getInstance().HttpGetPostNoUrlParams("workbench/naire", paramsList);
        // A null result or empty Data is returned untouched; otherwise Data is replaced in place
        // on the same BaseResult.
        if (model != null && !BaseUtils.isEmpty(model.Data)) {
            model.Data = handPageContent(model.Data);
        }
        return model;
    }

    /**
     * 获取评估历史记录
     *
     * @return
     */
    public BaseResult getAssessmentHistory(int pageNum, String customerno) {

        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("customerno", customerno);

        // Unlike the questionnaire list, this is fetched with HttpGet, but its Data gets the same
        // rewrite.
        BaseResult model = HttpHelper.getInstance().HttpGet("workbench/history", paramsList);
        if (model != null && !BaseUtils.isEmpty(model.Data)) {
            model.Data = handPageContent(model.Data);
        }
        return model;
    }

    /**
     * 健康状态评估
     * 获取用户家族下的成员列表
     *
     * @return
     */
    public BaseResult getAssFamilyList() {

        Map<String, String> paramsList = new HashMap<String, String>();

        // An empty map is sent, so the request carries no customer number.
        BaseResult model = HttpHelper.getInstance().HttpGet("workbench/familys", paramsList);

        return model;
    }

    /**
     * Unwraps arrays that arrive as quoted, escaped JSON strings by plain text replacement over
     * the whole string. For example, {"C":"[{\"A\":1}]"} becomes {"C":[{\"A\":1}]"} after the
     * first step, {"C":[{\"A\":1}]} after the second and {"C":[{"A":1}]} after the third. The
     * fourth step then collapses doubled backslashes. Because the replacement works on the raw
     * text, any "[ or ]" sequence anywhere in the string is changed, including inside ordinary
     * text values.
     */
    private String handPageContent(String PageContent) {
        //首先处理‘“[‘
        PageContent = PageContent.replace("\"[", "[");
        //处理']“'
        PageContent = PageContent.replace("]\"", "]");
        // 处理转义的\"
        PageContent = PageContent.replace("\\\"", "\"");
        //最后处理\\
        PageContent = PageContent.replace("\\\\", "\\");
        return PageContent;
    }

    /**
     * 健康状态评估
     * <p/>
     * 保存评估问卷
     *
     * @return
     */
    public BaseResult saveAssessmentList(String json) {
        // The caller's JSON string is posted as given, with no local checks.
        return HttpHelper.getInstance().HttpPostJson("workbench/save", json);
    }

    /**
     * 健康状态评估
     * <p/>
     * 提交评估
     *
     * @return
     */
    public BaseResult submitAssessmentList(String customerNo) {
        Map<String, String> paramsList = new HashMap<String, String>();
        // The key is spelled customerNo here, while the list and history fetches use customerno.
        paramsList.put("customerNo", customerNo);

        return HttpHelper.getInstance().HttpGetPostNoUrlParams("workbench/submit", paramsList);
    }

    /**
     * 健康状态评估
     * <p/>
     * 获取最新的评估的参数及参数值
     *
     * @return
     */
    public BaseResult getAssProjects(String customerNo) {
        Map<String, String> paramsList = new HashMap<String, String>();
        paramsList.put("customerNo", customerNo);
        // Fetches the newest assessment parameters and their values for this customer.
        return HttpHelper.getInstance().HttpGet("workbench/projects", paramsList);
    }

    /**
     * 健康状态评估
     *
     * @param json
     * @return
     */
    public BaseResult saveAssProjects(String json) {
        Map<String, String> paramsList = new HashMap<String, String>();
        // The JSON string is posted as given; the returned BaseResult is passed straight back.
        return HttpHelper.getInstance().HttpPostJson("workbench/saveprojects", json);
    }

    /**
     * 健康状态评估
     *
     * @return
     */
    public BaseResult checkcurrentuser() {
        Map<String, String> paramsList = new HashMap<String, String>();

        // Posts an empty parameter map to the member endpoint.
        return HttpHelper.getInstance().HttpPost("member/checkcurrentuser", paramsList);
    }
}
