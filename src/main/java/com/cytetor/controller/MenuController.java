/*
 * REST endpoints under /menu that manage menu records by delegating to MenuService. They list all
 * menus as a tree, return details, create, update and delete, and move a menu under, before or
 * after another menu. Each method carries an op value alongside the module attributes on the
 * class.
 */
package com.cytetor.controller;

import com.cytetor.annotation.UnifyAuthorization;
import com.cytetor.common.InvocationResult;
import com.cytetor.common.annotation.ParamValid;
import com.cytetor.common.exception.UnifyValidateException;
import com.cytetor.common.util.Convert;
import com.cytetor.common.util.StringUtil;
import com.cytetor.common.util.intf.IAction2;
import com.cytetor.domain.PMenu;
import com.cytetor.service.MenuService;
import com.cytetor.web.module.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/menu")
@UnifyAuthorization(module = "config_menu",moduleName = "菜单配置",system = "1")
public class MenuController {
    @Autowired
    private MenuService menuService;

    @UnifyAuthorization(op = "visit")
    @RequestMapping(value = "/list.do",method = RequestMethod.POST)
    public InvocationResult list(){
        // The full unfiltered menu list, not just the menus of the current login.
        List<PMenu> menus= menuService.list();
        // Same recursive builder as the navigation menu: it collects children by matching
        // superMenuno against the parent id and recurses into each child.
        IAction2<MenuItem,List<PMenu>> fetchChildMenu=new IAction2<MenuItem,List<PMenu>>() {
            @Override
            public void execute(MenuItem parent, List<PMenu> allMenus) {
                List<MenuItem> childrens=new ArrayList<>();
                for(PMenu m:allMenus) {
                    if(parent.getId().equals(m.getSuperMenuno())) {
                        MenuItem item=new MenuItem();
                        item.setId(m.getMenuno());
                        item.setText(m.getMenuname());
                        item.setAttributes(new MenuItem.MenuItemAttribute(m.getUrl(), m.getOutLink()==null?0:m.getOutLink()));
                        item.setOrder(Convert.toInt(m.getOrderno(),0));
                        item.setIconCls(m.getIcon());
                        item.setModule(m.getModuleNo());
                        item.setOp(m.getOp());
                        childrens.add(item);
                        execute(item,allMenus);
                    }
                }
                parent.setChildren(childrens);
            }
        };
        List<MenuItem> menuTree=new ArrayList<MenuItem>();
        for(PMenu m:menus) {
            if(StringUtil.isEmpty(m.getSuperMenuno())) {
                MenuItem item=new MenuItem();
                item.setId(m.getMenuno());
                item.setState("closed");
                item.setText(m.getMenuname());
                item.setAttributes(new MenuItem.MenuItemAttribute(m.getUrl(), m.getOutLink()==null?0:m.getOutLink()));
                item.setOrder(Convert.toInt(m.getOrderno(),0));
                item.setIconCls(m.getIcon());
                item.setModule(m.getModuleNo());
                item.setOp(m.getOp());
                // Every root is kept, even one without children, unlike the navigation endpoint;
                // it is added before its children are filled, which is fine because the same
                // object is filled in place.
                menuTree.add(item);
                fetchChildMenu.execute(item, menus);
            }
        }
        return new InvocationResult(menuTree);
    }

    @UnifyAuthorization(op = "detail")
    @RequestMapping(value = "/detail.do",method = RequestMethod.POST)
    public InvocationResult  detail(@ParamValid String menuno) throws Exception{
        // menuno is the only lookup key; the lookup itself is left to the service.
        return new InvocationResult(menuService.getMenu(menuno));
    }

    @UnifyAuthorization(op = "add")
    @RequestMapping(value = "/create.do",method = RequestMethod.POST)
    public InvocationResult create(@ParamValid PMenu menu)throws Exception{
        menuService.add(menu);
        return InvocationResult.SUCCESS;
    }

    @UnifyAuthorization(op = "update")
    @RequestMapping(value = "/update.do",method = RequestMethod.POST)
    public  InvocationResult update(@ParamValid PMenu menu)throws Exception{
        // menuno is the key of the update; without it a UnifyValidateException is thrown, which
        // reaches the client unchanged by the page aspect because this method returns
        // InvocationResult.
        if( StringUtil.isNotEmpty(menu.getMenuno())){
            menuService.updateMenu(menu);
            return InvocationResult.SUCCESS;
        }else{
            throw new UnifyValidateException("请求参数不合法,缺少更新条件");
        }
    }

    @UnifyAuthorization(op = "delete")
    @RequestMapping(value = "/delete.do",method = RequestMethod.POST)
    public InvocationResult delete(@ParamValid String menuno)throws Exception{
         menuService.delete(menuno);
         return InvocationResult.SUCCESS;
    }

    @RequestMapping(value="/moveTo.do",method = RequestMethod.POST)
    @UnifyAuthorization(op="update")
    public InvocationResult appendTo(@ParamValid String menuno,String target)throws Exception{
            // target carries no @ParamValid and may be absent; it goes through nvl with a null
            // fallback before being handed to appendTo.
            target=StringUtil.nvl(target, null);
            menuService.appendTo(menuno, target);
            return InvocationResult.SUCCESS;
    }

    @RequestMapping(value="/moveBefore.do",method = RequestMethod.POST)
    @UnifyAuthorization(op="update")
    public  InvocationResult moveBefore(@ParamValid  String menuno,@ParamValid String target)throws Exception{
             // Unlike moveTo, both ids are marked @ParamValid here.
             menuService.moveBefore(menuno, target);
            return InvocationResult.SUCCESS;
    }

    @RequestMapping(value="/moveAfter.do",method = RequestMethod.POST)
    @UnifyAuthorization(op="update")
    public InvocationResult moveAfter(@ParamValid String menuno,@ParamValid String target)throws Exception{
        // Same required pair as moveBefore; where the menu ends up relative to target is decided
        // by MenuService.
        menuService.moveAfter(menuno, target);
        return InvocationResult.SUCCESS;
    }


}
