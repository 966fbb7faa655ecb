/*
 * A serializable description of one configured module: its display names, web URL, icon, parent id
 * and open flags, plus the fragment class name and module id that BaseModuleFrAdapter uses to
 * build and find the module's page.
 */
package com.dalvevo.gl.pf.module.common.base.bean;

import java.io.Serializable;

public class BaseModuleInfo implements Serializable {

    /**
     * 模块在配置列表中的唯一ID
     */

    private String id;//sdk配置中的id
    private String url;//web页面地址
    private String pid;//上级模块的ID
    private String name;//该模块的名称
    private String subName;//该模块的二级名称
    private boolean isOpen; //该模块是否开启
    private String auditIsOpen; //该模块自身是否开启
    private String icon;//icon地址
    private boolean exBrowser;// 是否使用外部浏览器打开url

    /**
     * 每个fragment都需要配置格式ModuleId
     */

    private String moduleId;

    /**
     * 类名称,此处使用完全路径类名,例如com.xxx.ABCFr
     */
    private String moduleClass;

    /**
     * Because this constructor is private, outside code must use the three-argument constructor,
     * so every instance created that way starts with a name, a class and a module id.
     */
    private BaseModuleInfo() {

    }

    /**
     * Only name, moduleClass and moduleId are set here; url, id, pid, subName, icon and
     * auditIsOpen stay null, and both boolean flags stay false until their setters run.
     */
    public BaseModuleInfo(String moduleName, String moduleClass, String moduleId) {
        this.name = moduleName;
        this.moduleClass = moduleClass;
        this.moduleId = moduleId;
    }

    public String getAuditIsOpen() {
        return auditIsOpen;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    /**
     * There is no setter for moduleClass, so the constructor fixes the fragment class; the adapter
     * loads it with Class.forName, so it must be a fully qualified name.
     */
    public String getModuleClass() {
        return moduleClass;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getPid() {
        return pid;
    }

    public String getSubName() {
        return subName;
    }

    public String getUrl() {
        return url;
    }

    public boolean isExBrowser() {
        return exBrowser;
    }

    /**
     * isIsOpen and isOpen read the same field, and setIsOpen and setOpen both write it, so callers
     * using either naming style see one shared value.
     */
    public boolean isIsOpen() {
        return isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setAuditIsOpen(String auditIsOpen) {
        this.auditIsOpen = auditIsOpen;
    }

    public void setExBrowser(boolean exBrowser) {
        this.exBrowser = exBrowser;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOpen(boolean open) {
        isOpen = open;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
