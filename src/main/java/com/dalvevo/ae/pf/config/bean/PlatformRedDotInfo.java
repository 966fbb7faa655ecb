package com.dalvevo.ae.pf.config.bean;

import com.dalvevo.common.pf.bean.RedDotBean;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: PlatformRedDotInfo
 * 红点数据以树形结构保存在 "root" 下，叶子节点为 TreeNode，父节点的红点数为其所有子节点之和。
 */
public class PlatformRedDotInfo {

    private static PlatformRedDotInfo sPlatformRedDotInfo;

    /**
     * Tree view: "root" maps to group maps and leaf TreeNodes; totals are summed on read.
     */
    private Map<String, Object> mRedDotInfo;

    /**
     * Flat index of the same TreeNode objects by key, so a decrement through updateValue is seen
     * by the tree.
     */
    private Map<String,TreeNode> mSourceData;

    public static PlatformRedDotInfo getInstance() {
        if (sPlatformRedDotInfo == null) {
            synchronized (PlatformRedDotInfo.class) {
                if (sPlatformRedDotInfo == null) {
                    sPlatformRedDotInfo = new PlatformRedDotInfo();
                }
            }
        }
        return sPlatformRedDotInfo;
    }

    /**
     * Rebuilds both maps from scratch, so earlier decrements are lost. A null bean leaves the
     * previous data in place. Message, comment-and-like, cs and recharge nodes are always created,
     * even with a value of zero.
     */
    public void init(RedDotBean bean) {
        if (bean == null) return;
        mRedDotInfo = new HashMap<>();
        mSourceData = new HashMap<>();
        Map<String,TreeNode> csubChildList = new HashMap<>();
        Map<String,TreeNode> meChildList = new HashMap<>();
        if(bean.getNews()!=null&&bean.getNews().size()>0){
            TreeNode itemNode = new TreeNode(bean.getNews().size());
            csubChildList.put("2-1",itemNode);
            mSourceData.put("2-1",itemNode);
        }
        if(bean.isMall()){
            TreeNode itemNode = new TreeNode(1);
            csubChildList.put("2-3",itemNode);
            mSourceData.put("2-3",itemNode);
        }
        if(bean.isPointTask()){
            TreeNode itemNode = new TreeNode(1);
            meChildList.put("1-2",itemNode);
            mSourceData.put("1-2",itemNode);
        }
        TreeNode messageItemNode = new TreeNode(bean.getMessage());
        meChildList.put("1-4",messageItemNode);
        mSourceData.put("1-4",messageItemNode);

        TreeNode commentAndLikeNode = new TreeNode(bean.getCommentAndLike());
        meChildList.put("1-8",commentAndLikeNode);
        mSourceData.put("1-8",commentAndLikeNode);

        TreeNode csItemNode = new TreeNode(bean.getCs());
        TreeNode rechargeNode = new TreeNode(bean.isStore()?1:0);
        Map<String,TreeNode> gameChildList = new HashMap<>();
        if(bean.getLive()!=null&&bean.getLive().size()>0){
             // gameChildList is always empty here, so live content always creates a "4-2" node
             // with value 1, whatever the list size.
             if(gameChildList.containsKey("4-2")){
                TreeNode itemNode = gameChildList.get("4-2");
                itemNode.setValue(itemNode.getValue()+1);
            }else{
                 TreeNode itemNode = new TreeNode(1);
                 gameChildList.put("4-2",itemNode);
                 mSourceData.put("4-2",itemNode);
            }
        }
        if(bean.getVideo()!=null&&bean.getVideo().size()>0){
            for(RedDotBean.VideoBean videoBean : bean.getVideo()){
                // Game videos are counted under "4-1"; other videos are keyed by their own type.
                // Three videos of type "x" give node "x" a value of 3.
                if("4-1".equals(videoBean.getpType())){ //游戏视频
                    if(gameChildList.containsKey("4-1")){
                        TreeNode itemNode = gameChildList.get("4-1");
                        itemNode.setValue(itemNode.getValue()+1);
                    }else{
                        TreeNode itemNode = new TreeNode(1);
                        gameChildList.put("4-1",itemNode);
                        mSourceData.put("4-1",itemNode);
                    }
                }else{
                    //按视频类型统计红点数
                    String type = videoBean.getType();
                    if(gameChildList.containsKey(type)){
                        TreeNode itemNode = gameChildList.get(type);
                        itemNode.setValue(itemNode.getValue()+1);
                    }else{
                        TreeNode itemNode = new TreeNode(1);
                        // A video type equal to another key here would share or replace that node
                        // in mSourceData.
                        gameChildList.put(type,itemNode);
                        mSourceData.put(type,itemNode);
                    }
                }

            }

        }

        Map<String,Object> rootChildList = new HashMap<>();
        rootChildList.put("2",csubChildList);
        rootChildList.put("1",meChildList);
        rootChildList.put("3",csItemNode);
        rootChildList.put("__kRechargeIdStr_",rechargeNode);
        rootChildList.put("4",gameChildList);

        mRedDotInfo.put("root",rootChildList);

        mSourceData.put("3",csItemNode);
        mSourceData.put("__kRechargeIdStr_",rechargeNode);

    }

    /**
     * Returns 0 before init or after clearData.
     */
    public int getValue(String key) {
        int val;
        val = getValue(mRedDotInfo,key);
        return val;
    }

    /**
     * A direct hit on a TreeNode returns its value; a hit on a map returns the sum of its subtree.
     * Otherwise nested maps are searched, and the first positive result wins, so a matching key
     * whose value is zero reads as 0.
     */
    private int getValue(Map<String, Object> mSource, String key) {
        if(mSource==null||mSource.isEmpty()){
            return 0;
        }
        Iterator<String> keys = mSource.keySet().iterator();
        if(mSource.containsKey(key)){
            if(mSource.get(key) instanceof TreeNode){
              return   ((TreeNode) mSource.get(key)).getValue();
            }else{
              return getAllValue((Map<String, Object>) mSource.get(key));
            }
        }else {
            while (keys.hasNext()) {
                String keyName = keys.next();
                if(mSource.get(keyName) instanceof Map){
                    int val = getValue((Map<String, Object>) mSource.get(keyName),key);
                    if(val>0){
                        return val;
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Sums every leaf below the map. For example, a "1" group with 1-2=1, 1-4=3 and 1-8=0 gives 4.
     */
    private int getAllValue(Map<String, Object> mSource) {
        Iterator<String> keys = mSource.keySet().iterator();
        int val = 0;
        while (keys.hasNext()){
            String key = keys.next();
            if(mSource.get(key) instanceof TreeNode){
                val += ((TreeNode) mSource.get(key)).getValue();
            }else if(mSource.get(key) instanceof  Map){
                val += getAllValue((Map<String, Object>) mSource.get(key));
            }
        }
        return val;
    }

    public void updateValue(String key){
        updateValue(key,1);
    }

    public void updateValue(String key,int number) {
        if(mSourceData!=null&&mSourceData.containsKey(key)){
            TreeNode itemNode = mSourceData.get(key);
            // Only a positive count is lowered, but by the full number, so it can go below zero,
            // such as 1 minus 3 giving -2.
            if(itemNode.getValue()>0){
                itemNode.setValue(itemNode.getValue()-number);
            }
            // The event is posted even when the value was already zero, as long as the key exists.
            EventBus.getDefault().post(new RedDotEvent(key));
        }

    }

    public static class RedDotEvent {

        private String moduleId;

        public RedDotEvent(String ModuleId) {
            this.moduleId = ModuleId;
        }

        public String getModuleId() {
            return moduleId;
        }
    }

    private static class TreeNode {

        private int value;

        public TreeNode(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    public static class Constant{
        public static final String NEWS = "news";   //头条
        public static final String CS = "cs";   //客服

        public static final String POINT_TASK = "pointTask";    //积分任务
        public static final String MALL = "mall";   //积分商城
        public static final String VIDEO = "video"; //热门视频，游戏视频
        public static final String STORE = "store";  //折扣

    }

    /**
     * Clears the maps without nulling them, so reads return 0 until init runs again.
     */
    public void clearData() {
        if(mRedDotInfo!=null){
            mRedDotInfo.clear();
        }
        if(mSourceData!=null){
            mSourceData.clear();
        }

    }
}
