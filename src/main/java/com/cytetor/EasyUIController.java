/*
 * Serves the page shell of the admin UI and a few endpoints behind it. The root path redirects to
 * the index view, and the index and login views get the configured project name, logo and a
 * version number. Login checks credentials through the user storage and stores the result in the
 * token context, which the upload and menu endpoints later read back as the current user.
 * Multi-file upload is all-or-nothing: ids saved earlier in a failed batch are deleted again. The
 * menu endpoint turns the user's flat menu list into a tree for navigation.
 */
package com.cytetor;

import com.cytetor.annotation.UnifyAuthorization;
import com.cytetor.common.InvocationResult;
import com.cytetor.common.util.Convert;
import com.cytetor.common.util.StringUtil;
import com.cytetor.common.util.intf.IAction2;
import com.cytetor.config.HelpManageConfig;
import com.cytetor.domain.FileInfoBase;
import com.cytetor.domain.PMenu;
import com.cytetor.service.IFileService;
import com.cytetor.service.PermissionService;
import com.cytetor.storage.IFileStorage;
import com.cytetor.storage.IUserStorage;
import com.cytetor.web.module.MenuItem;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.servlet.ModelAndView;

@Controller
@RequestMapping("/")
public class EasyUIController {
	private static Logger logger =LoggerFactory.getLogger(EasyUIController.class);
	/**
	 * Captured once when the class loads, so every page rendered in one run gets the same number
	 * and it changes only on restart.
	 */
	private static final long version = System.currentTimeMillis();
	@Autowired
	private HelpManageConfig helpManageConfig;
    @Autowired
    PermissionService permissionService;
    @Autowired
    IUserStorage iUserStorage;
    @Autowired
    IFileService iFileService;
    @Autowired
    ITokenContext<LoginInfo> iTokenContext;
    /**
     * Optional bean (required = false); uploadSimple checks it for null first and shows the error
     * page when no IFileStorage is registered.
     */
    @Autowired(required = false)
    private IFileStorage storage;
    
    @Autowired
    TranscodeBuilder transcodeBuilder;
    
	@UnifyAuthorization
	@GetMapping("/")
	public ModelAndView home() {
		// The root has no page of its own and just sends the browser to the index view.
		return new ModelAndView("redirect:/views/index");
	}
	
	
	@UnifyAuthorization
	@GetMapping("/views/index")
	public ModelAndView index() {
		ModelAndView mv=new ModelAndView("index.html");
		mv.addObject("projectName", helpManageConfig.getName());
		mv.addObject("logo", helpManageConfig.getLogo());
		mv.addObject("version", version);
		return mv;
	}

	/**
	 * redirect_uri is optional and is handed to the template as redirect, so the login form can
	 * post it back to login.do.
	 */
	@GetMapping("/views/login")
	public ModelAndView login( @RequestParam(value="redirect_uri",required=false) String redirect) {
		ModelAndView mv=new ModelAndView("login.html");
		mv.addObject("redirect", redirect);
		mv.addObject("projectName", helpManageConfig.getName());
		mv.addObject("logo", helpManageConfig.getLogo());
		mv.addObject("version", version);
		return mv;
	}

	@PostMapping("/login.do")
	public ModelAndView doLogin(String userId,String password,String redirect) {
		// getLoginInfo returns null for an unknown user or a wrong password, which is handled just
		// below.
		LoginInfo loginInfo=iUserStorage.getLoginInfo(userId, password);
		if(loginInfo==null) {
			// Reuses login() to rebuild the same page model, keeping the redirect target, and then
			// adds the failure message.
			ModelAndView mv=login(redirect);
			mv.addObject("msg", "用户名或密码错误");
			return mv;
		}
		// The token must be set before redirecting; later getCurrentToken calls in upload and
		// menus read this login back.
		iTokenContext.setCurrentToken(loginInfo);
		// Falls back to "/" when no redirect was posted, so a direct login lands on the root and
		// from there on /views/index.
		return new ModelAndView("redirect:"+StringUtil.nvl(redirect, "/"));
	}
	
    @RequestMapping(value = "/file/uploadSimple.do",method = RequestMethod.POST)
    public ModelAndView uploadSimple(@RequestParam("file") MultipartFile[] files,
            String callback,String busitype,String busikey) {
    	if(storage==null) {
			ModelAndView md=new ModelAndView();
			md.setViewName("error.html");
			md.addObject("msg", "未检测到[附件存储器],附件模块无法使用,请注入IFileStorage接口");
			return md;
    	}
        List<String> ids=new ArrayList<>();
        boolean error=false;
        // Every stored file is tagged with the current token's user id.
        String user=iTokenContext.getCurrentToken().getUserId();
        if (files != null && files.length > 0) {
            for (MultipartFile f : files) {
                String fileName = f.getOriginalFilename();
                // Parts without an original file name, such as an empty file input in the form,
                // are skipped without being counted as errors.
                if (StringUtil.isNotEmpty(fileName)) {
                    FileInfoBase file = new FileInfoBase();
                    file.setOriginalName(fileName);
                    file.setInputUser(user);
                    file.setFileMime(f.getContentType());
                    try {
                       // saveFile returns the new id; blank ids are not collected, so they are
                       // neither rolled back nor returned to the page.
                       String id= iFileService.saveFile(file, f.getInputStream());
                       if(StringUtil.isNotEmpty(id)) {
                    	   ids.add(id);
                       }
                    } catch (Exception e) {
                        // The first failure stops the loop, so later files in the batch are never
                        // attempted.
                        error = true;
                        logger.info("文件{}上传失败",fileName,e);
                        break;
                    }
                 
                }
            }
        }
        // roll back the files of this batch that were already stored
        if(error) {
            // Each deletion is tried on its own; a failed delete is only logged and the loop goes
            // on with the next id, leaving that file stored.
            for(String id:ids) {
                try {
                    iFileService.deleteFile(id);
                } catch (Exception e) {
                    logger.info("文件上传发生错误,但该批次已上传文件{}回滚失败",id,e);
                }
            }
			ModelAndView md=new ModelAndView();
			md.setViewName("error.html");
			md.addObject("msg", "附件上传失败,请查看系统日志");
			return md;
        }
		ModelAndView md=new ModelAndView();
		md.setViewName("uploadSimpleSuccess.html");
		// The saved ids are joined with commas, e.g. three files give "id1,id2,id3", and go to the
		// success page together with the caller's callback.
		md.addObject("ids", StringUtil.join(ids, ","));
		md.addObject("callback", callback);
		return md;	
    }
	
	
	@UnifyAuthorization
	@PostMapping("/menus.do")
	@ResponseBody
	public InvocationResult menus() {
        LoginInfo loginInfo= iTokenContext.getCurrentToken();
		List<MenuItem> menuTree=new ArrayList<MenuItem>();
		// The flat list of menus available to this login; the tree below is built only from these
		// entries.
		List<PMenu> allMenus =permissionService.listMenus(loginInfo);
		// Recursive builder: for a parent it scans the whole flat list for entries whose
		// superMenuno equals the parent id, builds an item for each, recurses into it, and then
		// sets children, which is always a list, possibly empty. Each call scans every menu.
		IAction2<MenuItem,List<PMenu>> fetchChildMenu=new IAction2<MenuItem,List<PMenu>>() {
			@Override
			public void execute(MenuItem parent, List<PMenu> allMenus) {
				List<MenuItem> childrens=new ArrayList<>();
				for(PMenu m:allMenus) {
					if(parent.getId().equals(m.getSuperMenuno())) {
						MenuItem item=new MenuItem();
						item.setId(m.getMenuno());
						item.setText(m.getMenuname());
						// A null outLink is passed as 0.
						item.setAttributes(new MenuItem.MenuItemAttribute(m.getUrl(), m.getOutLink()==null?0:m.getOutLink()));
						// orderno is converted with 0 as the fallback; the value is only stored
						// and the tree keeps the list's order.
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
		for(PMenu m:allMenus) {
			// Entries with an empty superMenuno are roots; only roots get the "closed" state.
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
				// Example: root A with one visible child B; execute(A) finds B, recurses into B
				// (no children), and sets A's children to [B], so A is kept. A root whose children
				// are all filtered out is dropped even if it has its own url.
				fetchChildMenu.execute(item, allMenus);
				// top-level menus without accessible children are hidden
				if(item.getChildren()!=null && item.getChildren().size()>0) {
					menuTree.add(item);
				}
			}
		}
		return new InvocationResult(menuTree);
	}


}
