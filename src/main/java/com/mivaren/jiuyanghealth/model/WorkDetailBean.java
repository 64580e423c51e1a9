package com.mivaren.jiuyanghealth.model;

import com.mivaren.jiuyanghealth.util.BaseUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 打工详情实体类
 */

public class WorkDetailBean implements Serializable {

    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 1L;


    /**
     * 打工id
     */
    private int partJobId;

    /**
     * 企业logo
     */

    private String partJobLogo;

    /**
     * 打工标题
     */

    private String partJobTitle;

    /**
     * 浏览量
     */

    private int viewCount;


    /**
     * 状态
     */

    private String status;

    /**
     * 见习津贴
     */

    private Double salaryUnit;

    /**
     * Boxed Long, so a town that was never set stays null, whereas the int areaId below falls back
     * to 0.
     */
    private Long townId;

    /**
     * 地区/区域ID
     */
    private int areaId;

    /**
     * 完整地址
     */
    private String addressBuilding = "";

    /**
     * 门牌号等
     */
    private String addressDetail;

    /**
     * 距离
     */
    private String distance;


    /**
     * 工作时长 文本解释
     */
    private String jobTime;

    /**
     * 工作时长 标准
     */
    private String jobTimeStandard = "";

    /**
     * 需要人数
     */
    private int jobCount;

    /**
     * 用工开始时间
     */
    private String jobApplyStartTimeStr;
    /**
     * 报名截止时间
     */

    private String entryDeadline;

    /**
     * 工作描述
     */

    private String jobDescription;

    /**
     * 补充说明
     */

    private String contentPrompt;

    /**
     * 性別要求
     */

    private String sexRequire;

    /**
     * 是否需要面试
     */

    private boolean needInterview;

    /**
     * 面试地址
     */

    private String interviewAddress;

    /**
     * 面试时间
     */

    private String interviewTime;

    /**
     * 身高要求
     */

    private String heightRequire;

    /**
     * 健康证要求
     */

    private String healthRequire;

    /**
     * 其他要求
     */

    private String bonus;

    /**
     * 福利待遇
     */

    private String welfare;

    /**
     * 当前报名人数
     */

    private int entryCount;

    /**
     * createTime and duration are held as plain text; nothing in this class parses or checks their
     * format.
     */
    private String createTime;

    private String duration;
    /**
     * 是否已收藏
     */

    private boolean hasFavorite;

    /**
     * 收藏ID
     */

    private int partJobFavoriteId;

    /**
     * 是否已申请
     */

    private boolean hasApply;

    /**
     * 协议ID
     */

    private long partJobApplyId;
    /**
     * 分享url
     */

    private String shareUrl;

    /**
     * 经度
     */
    private double longitude = 0;

    /**
     * 纬度
     */
    private double latitude = 0;

    /**
     * 分类
     */
    private String type = "";
    /**
     * 所属行业
     */
    private String category;
    /**
     * 打工图片
     */
    private String partJobImg;
    /**
     * 兼职薪资
     */
    private String salary;

    /**
     * The class is Serializable, so whatever List object is stored here must itself be
     * Serializable for the bean to serialize.
     */
    private List<String> partJobTags;

    private String targetUrl;

    private String subhead;

    /**
     * 是否已预报名
     */
    private boolean hasAdvanceApply;

    /**
     * 是否限量抢购
     */
    private boolean buyingPatterns;

    /**
     * 倒计时
     */
    private long countdown;

    /**
     * 用户申请状态
     */
    private String partJobApplyStatus;
    /**
     * 是否显示提醒
     */
    private boolean isRemindUserApply;

    /**
     * 公司类型
     */
    private String companyType;

    /**
     * 保证金
     */
    private double bondMoney;

    /**
     * 公司星级
     */
    private String companyStarCount;


    /**
     * 是否单独要求性别
     */
    private boolean needSex;

    /**
     * 是否单独要求身高
     */
    private boolean needHeight;

    /**
     * 是否单独要求体检证
     */
    private boolean needHealth;

    /**
     * 分享图片
     */
    private String sharePictrue;
    /**
     * 集票
     */
    private String salaryTicketDesc;


    /**
     * Fields start at Java defaults, except addressBuilding, jobTimeStandard and type, which start
     * as "". Longitude and latitude are set to 0 explicitly.
     */
    public WorkDetailBean() {
    }

    /**
     * Static accessor for the serialization version. Changing serialVersionUID makes instances
     * serialized earlier fail to deserialize with InvalidClassException.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * @return the partJobId
     */

    public int getPartJobId() {
        return partJobId;
    }

    /**
     * @param partJobId the partJobId to set
     */
    public void setPartJobId(int partJobId) {
        this.partJobId = partJobId;
    }

    /**
     * @return the partJobLogo
     */

    public String getPartJobLogo() {
        return partJobLogo;
    }

    /**
     * @param partJobLogo the partJobLogo to set
     */
    public void setPartJobLogo(String partJobLogo) {
        this.partJobLogo = partJobLogo;
    }

    /**
     * @return the partJobTitle
     */

    public String getPartJobTitle() {
        return partJobTitle;
    }

    /**
     * @param partJobTitle the partJobTitle to set
     */
    public void setPartJobTitle(String partJobTitle) {
        this.partJobTitle = partJobTitle;
    }

    /**
     * @return the viewCount
     */

    public int getViewCount() {
        return viewCount;
    }

    /**
     * @param viewCount the viewCount to set
     */
    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    /**
     * @return the status
     */

    public String getStatus() {
        return status;
    }

    /**
     * @param status the status to set
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return the salaryUnit
     */

    public String getSalaryUnit() {
        // Returns text, not the stored Double. Null gives "". Otherwise the value first takes
        // Java's decimal string form before going through subZeroAndDot, e.g. 25.0 becomes "25.0"
        // and 12.5 becomes "12.5".
        return salaryUnit == null ? "" : BaseUtils.subZeroAndDot(salaryUnit + "");
    }

    /**
     * @param salaryUnit the salaryUnit to set
     */
    public void setSalaryUnit(Double salaryUnit) {
        // Takes a Double while getSalaryUnit returns a String, so this property's read and write
        // types differ. Null is accepted and makes the getter return "".
        this.salaryUnit = salaryUnit;
    }

    /**
     * @return the townId
     */

    public Long getTownId() {
        return townId;
    }

    /**
     * @param townId the townId to set
     */
    public void setTownId(Long townId) {
        this.townId = townId;
    }

    /**
     * @return the areaId
     */

    public int getAreaId() {
        return areaId;
    }

    /**
     * @param areaId the areaId to set
     */
    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    /**
     * @return the addressBuilding
     */

    public String getAddressBuilding() {
        return addressBuilding;
    }

    /**
     * @param addressBuilding the addressBuilding to set
     */
    public void setAddressBuilding(String addressBuilding) {
        // Replaces the "" default. Passing null here makes getAddressBuilding return null.
        this.addressBuilding = addressBuilding;
    }

    /**
     * @return the addressDetail
     */

    public String getAddressDetail() {
        return addressDetail;
    }

    /**
     * @param addressDetail the addressDetail to set
     */
    public void setAddressDetail(String addressDetail) {
        this.addressDetail = addressDetail;
    }

    /**
     * @return the distance
     */

    public String getDistance() {
        return distance;
    }

    /**
     * @param distance the distance to set
     */
    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * @return the jobTime
     */

    public String getJobTime() {
        return jobTime;
    }

    /**
     * @param jobTime the jobTime to set
     */
    public void setJobTime(String jobTime) {
        this.jobTime = jobTime;
    }

    /**
     * @return the jobTimeStandard
     */

    public String getJobTimeStandard() {
        return jobTimeStandard;
    }

    /**
     * @param jobTimeStandard the jobTimeStandard to set
     */
    public void setJobTimeStandard(String jobTimeStandard) {
        // Replaces the "" default. Passing null here makes getJobTimeStandard return null.
        this.jobTimeStandard = jobTimeStandard;
    }


    /**
     * @return the jobCount
     */

    public int getJobCount() {
        return jobCount;
    }

    /**
     * @param jobCount the jobCount to set
     */
    public void setJobCount(int jobCount) {
        this.jobCount = jobCount;
    }


    /**
     * @return the entryDeadline
     */

    public String getEntryDeadline() {
        return entryDeadline;
    }

    /**
     * @param entryDeadline the entryDeadline to set
     */
    public void setEntryDeadline(String entryDeadline) {
        this.entryDeadline = entryDeadline;
    }

    /**
     * @return the jobDescription
     */

    public String getJobDescription() {
        return jobDescription;
    }

    /**
     * @param jobDescription the jobDescription to set
     */
    public void setJobDescription(String jobDescription) {
        this.jobDescription = jobDescription;
    }

    /**
     * @return the contentPrompt
     */

    public String getContentPrompt() {
        return contentPrompt;
    }

    /**
     * @param contentPrompt the contentPrompt to set
     */
    public void setContentPrompt(String contentPrompt) {
        this.contentPrompt = contentPrompt;
    }

    /**
     * @return the sexRequire
     */

    public String getSexRequire() {
        return sexRequire;
    }

    /**
     * @param sexRequire the sexRequire to set
     */
    public void setSexRequire(String sexRequire) {
        this.sexRequire = sexRequire;
    }

    /**
     * @return the needInterview
     */

    public boolean isNeedInterview() {
        return needInterview;
    }

    /**
     * @param needInterview the needInterview to set
     */
    public void setNeedInterview(boolean needInterview) {
        this.needInterview = needInterview;
    }

    /**
     * @return the interviewAddress
     */

    public String getInterviewAddress() {
        return interviewAddress;
    }

    /**
     * @param interviewAddress the interviewAddress to set
     */
    public void setInterviewAddress(String interviewAddress) {
        this.interviewAddress = interviewAddress;
    }

    /**
     * @return the interviewTime
     */

    public String getInterviewTime() {
        return interviewTime;
    }

    /**
     * @param interviewTime the interviewTime to set
     */
    public void setInterviewTime(String interviewTime) {
        this.interviewTime = interviewTime;
    }

    /**
     * @return the heightRequire
     */

    public String getHeightRequire() {
        return heightRequire;
    }

    /**
     * @param heightRequire the heightRequire to set
     */
    public void setHeightRequire(String heightRequire) {
        this.heightRequire = heightRequire;
    }

    /**
     * @return the healthRequire
     */

    public String getHealthRequire() {
        return healthRequire;
    }

    /**
     * @param healthRequire the healthRequire to set
     */
    public void setHealthRequire(String healthRequire) {
        this.healthRequire = healthRequire;
    }

    /**
     * @return the bonus
     */

    public String getBonus() {
        return bonus;
    }

    /**
     * @param bonus the bonus to set
     */
    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    /**
     * @return the welfare
     */

    public String getWelfare() {
        return welfare;
    }

    /**
     * @param welfare the welfare to set
     */
    public void setWelfare(String welfare) {
        this.welfare = welfare;
    }

    /**
     * @return the entryCount
     */

    public int getEntryCount() {
        // Starts at 0 when never set; kept apart from jobCount, which holds the number of people
        // needed.
        return entryCount;
    }

    /**
     * @param entryCount the entryCount to set
     */
    public void setEntryCount(int entryCount) {
        this.entryCount = entryCount;
    }

    /**
     * @return the createTime
     */

    public String getCreateTime() {
        return createTime;
    }

    /**
     * @param createTime the createTime to set
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * @return the duration
     */

    public String getDuration() {
        return duration;
    }

    /**
     * @param duration the duration to set
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * @return the hasFavorite
     */

    public boolean isHasFavorite() {
        // Boolean getters use the "is" prefix, so the bean property name is hasFavorite, not
        // isHasFavorite.
        return hasFavorite;
    }

    /**
     * @param hasFavorite the hasFavorite to set
     */
    public void setHasFavorite(boolean hasFavorite) {
        this.hasFavorite = hasFavorite;
    }

    /**
     * @return the partJobFavoriteId
     */

    public int getPartJobFavoriteId() {
        return partJobFavoriteId;
    }

    /**
     * @param partJobFavoriteId the partJobFavoriteId to set
     */
    public void setPartJobFavoriteId(int partJobFavoriteId) {
        this.partJobFavoriteId = partJobFavoriteId;
    }

    /**
     * @return the hasApply
     */

    public boolean isHasApply() {
        return hasApply;
    }

    /**
     * @param hasApply the hasApply to set
     */
    public void setHasApply(boolean hasApply) {
        this.hasApply = hasApply;
    }

    /**
     * @return the partJobApplyId
     */

    public long getPartJobApplyId() {
        // A long, unlike the int partJobId and partJobFavoriteId. Keep the setter's parameter type
        // in step with it.
        return partJobApplyId;
    }

    /**
     * @param partJobApplyId the partJobApplyId to set
     */
    public void setPartJobApplyId(long partJobApplyId) {
        this.partJobApplyId = partJobApplyId;
    }

    /**
     * @return the shareUrl
     */

    public String getShareUrl() {
        return shareUrl;
    }

    /**
     * @param shareUrl the shareUrl to set
     */
    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * @return the longitude
     */
    public double getLongitude() {
        // Returns 0 when never set, which cannot be told apart from a real longitude of 0.
        return longitude;
    }

    /**
     * @param longitude the longitude to set
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @return the latitude
     */
    public double getLatitude() {
        // Returns 0 when never set, which cannot be told apart from a real latitude of 0.
        return latitude;
    }

    /**
     * @param latitude the latitude to set
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        // Replaces the "" default. Passing null here makes getType return null.
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPartJobImg() {
        return partJobImg;
    }

    public void setPartJobImg(String partJobImg) {
        this.partJobImg = partJobImg;
    }

    public String getSalary() {
        return salary;
    }

    public void setSalary(String salary) {
        this.salary = salary;
    }

    public List<String> getPartJobTags() {
        // Returns the stored list itself, not a copy, so changes made by the caller show up in
        // this bean. Returns null when never set.
        return partJobTags;
    }

    public void setPartJobTags(List<String> partJobTags) {
        // Keeps the caller's list reference as given; later changes to that list change this bean.
        this.partJobTags = partJobTags;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getSubhead() {
        return subhead;
    }

    public void setSubhead(String subhead) {
        this.subhead = subhead;
    }

    public boolean isHasAdvanceApply() {
        return hasAdvanceApply;
    }

    public void setHasAdvanceApply(boolean hasAdvanceApply) {
        this.hasAdvanceApply = hasAdvanceApply;
    }

    public boolean isBuyingPatterns() {
        return buyingPatterns;
    }

    public void setBuyingPatterns(boolean buyingPatterns) {
        this.buyingPatterns = buyingPatterns;
    }

    /**
     * A primitive long, so it is 0 when never set and never null.
     */
    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public String getPartJobApplyStatus() {
        return partJobApplyStatus;
    }

    public void setPartJobApplyStatus(String partJobApplyStatus) {
        this.partJobApplyStatus = partJobApplyStatus;
    }

    /**
     * The field keeps the "is" prefix but the accessors drop it, so the bean property name is
     * remindUserApply while the field name is isRemindUserApply.
     */
    public boolean isRemindUserApply() {
        return isRemindUserApply;
    }

    public void setRemindUserApply(boolean remindUserApply) {
        // Assigns without "this." because the parameter name differs from the field name.
        isRemindUserApply = remindUserApply;
    }

    public String getCompanyType() {
        return companyType;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    /**
     * A primitive double, so it reads 0.0 when never set and is never null.
     */
    public double getBondMoney() {
        return bondMoney;
    }

    public void setBondMoney(double bondMoney) {
        this.bondMoney = bondMoney;
    }

    public String getJobApplyStartTimeStr() {
        return jobApplyStartTimeStr;
    }

    public void setJobApplyStartTimeStr(String jobApplyStartTimeStr) {
        this.jobApplyStartTimeStr = jobApplyStartTimeStr;
    }

    public String getCompanyStarCount() {
        return companyStarCount;
    }

    public void setCompanyStarCount(String companyStarCount) {
        this.companyStarCount = companyStarCount;
    }

    public boolean isNeedSex() {
        return needSex;
    }

    public void setNeedSex(boolean needSex) {
        this.needSex = needSex;
    }

    public boolean isNeedHeight() {
        return needHeight;
    }

    public void setNeedHeight(boolean needHeight) {
        this.needHeight = needHeight;
    }

    public boolean isNeedHealth() {
        return needHealth;
    }

    public void setNeedHealth(boolean needHealth) {
        this.needHealth = needHealth;
    }

    public String getSharePictrue() {
        return sharePictrue;
    }

    public void setSharePictrue(String sharePictrue) {
        this.sharePictrue = sharePictrue;
    }

    public String getSalaryTicketDesc() {
        return salaryTicketDesc;
    }

    public void setSalaryTicketDesc(String salaryTicketDesc) {
        this.salaryTicketDesc = salaryTicketDesc;
    }

    /**
     * Null-safe because the literal is the receiver: a null companyType gives false. The match is
     * exact and case-sensitive, so "personal" also gives false.
     */
    public boolean isPersonal() {
        if ("PERSONAL".equals(companyType))
            return true;
        else
            return false;
    }
}
