/*
 * Wraps controller methods that render pages and turns their exceptions into pages. Login or
 * authorization errors become a redirect to the login view. Other errors render error.html with a
 * message, and UnifyException is logged at a severity chosen from its error level. Runs with order
 * 10.
 */
package com.cytetor.aop;

import com.cytetor.common.exception.UnifyErrorCode;
import com.cytetor.common.exception.UnifyException;
import com.cytetor.common.util.StringUtil;

import java.net.URLEncoder;

import javax.servlet.http.HttpServletRequest;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.Ordered;
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.validation.BindException;
import org.springframework.web.servlet.ModelAndView;

@Aspect
public class PageInvokeExceptionGlobalAspect implements Ordered{
	private  Logger logger=LoggerFactory.getLogger(PageInvokeExceptionGlobalAspect.class);
	/**
	 * Spring injects a proxy here that resolves to the request of the current call, so a singleton
	 * aspect can read it.
	 */
	@Autowired
	HttpServletRequest request;
	/**
	 * Matches only methods declared to return ModelAndView, so JSON endpoints returning
	 * InvocationResult are not handled here.
	 */
	@Pointcut("(@within(org.springframework.stereotype.Controller) ||  @within(org.springframework.web.bind.annotation.RestController))  && execution(public org.springframework.web.servlet.ModelAndView *(..))")
    public void exec() {}

    @Around("exec()")
    public Object execute(ProceedingJoinPoint pjp) throws Throwable {
        try {
            return pjp.proceed();
        }catch(BindException exception){
			ModelAndView mv=new ModelAndView();
			mv.setViewName("error.html");
			mv.addObject("msg", "请求参数不合法");
			return mv;
        }catch(UnifyException exception){
        	if(exception.getErrorCode()==UnifyErrorCode.RQEUIRED_LOGIN || exception.getErrorCode()==UnifyErrorCode.UN_AUTHORIZATION) {
        		ModelAndView mv=new ModelAndView();
        		// For GET, the full original URL including the query string is URL-encoded into
        		// redirect_uri, e.g. /views/index?a=1 becomes
        		// redirect_uri=http%3A%2F%2Fhost%2Fviews%2Findex%3Fa%3D1. Other methods get a
        		// plain redirect, because a redirect would come back as a GET anyway.
        		if(request.getMethod().equalsIgnoreCase("get")) {
        			String  redirect=request.getRequestURL().toString();
        			if(StringUtil.isNotEmpty(request.getQueryString()))
        				redirect+="?"+request.getQueryString();
        			mv.setViewName("redirect:/views/login?redirect_uri="+ URLEncoder.encode(redirect, "UTF-8"));
        		}else {
        			mv.setViewName("redirect:/views/login");
        		}
        		return mv;
			}else {
				// For whole-number levels: level 2 logs at debug, levels up to 1 and level 3 at
				// info, and 4 or above at error.
				if(exception.getErrorCode().getLevel()>1 && exception.getErrorCode().getLevel()<3) {
					logger.debug("HTTP异步调用异常",exception);
				}else if(exception.getErrorCode().getLevel()<4) {
					logger.info("HTTP异步调用异常",exception);
				}else{
					logger.error("HTTP异步调用异常",exception);
				}
				ModelAndView mv=new ModelAndView();
				mv.setViewName("error.html");
				mv.addObject("msg", exception.getMessage());
				return mv;
			}
		}catch (DuplicateKeyException exception) {
			ModelAndView mv=new ModelAndView();
			mv.setViewName("error.html");
			mv.addObject("msg", "请勿录入重复数据");
			return mv;
		}catch (DataIntegrityViolationException exception) {
    		ModelAndView mv=new ModelAndView();
    		mv.setViewName("error.html");
			mv.addObject("msg", "数据库操作失败");
			return mv;
		}catch(Exception exception) {
			// The catch-all logs at error level and shows the exception's own message.
			logger.error("页面访问出现未知错误",exception);
			ModelAndView mv=new ModelAndView();
			mv.setViewName("error.html");
			mv.addObject("msg", exception.getMessage());
			return mv;
			
		}
    }
    

	@Override
	public int getOrder() {
		return 10;
	}

}
