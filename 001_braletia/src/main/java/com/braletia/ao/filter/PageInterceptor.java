/*
 * Spring MVC interceptor that does its work after a handler runs: it scans the model for Page
 * objects and gives each one the request's raw query string. The pre-handle step lets every
 * request through, and the completion step does nothing.
 */
package com.braletia.ao.filter;

import com.braletia.ao.model.Page;

import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class PageInterceptor implements HandlerInterceptor {

	@Override
	public void afterCompletion(HttpServletRequest request,HttpServletResponse response, Object handler, Exception ex) throws Exception {
	}

	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {
		// Returns early when there is no view or model, so the loop below never meets a null map.
		if(modelAndView==null || modelAndView.getModel()==null)
			return;
		Map<String,Object> model=modelAndView.getModel();
		Iterator<String> keys=model.keySet().iterator();
		String queryString=request.getQueryString();
		while(keys.hasNext()){
			String paramKey=keys.next();
			Object obj=model.get(paramKey);
			if(obj instanceof Page){
				// With no query string, each Page keeps whatever param URL it already had.
				if(queryString!=null){
					Page page=(Page)obj;
					page.setParamUrl(queryString);
				}
			}
		}
	}
	@SuppressWarnings("unchecked")
	private void showParam(HttpServletRequest request){
		//获取请求参数
		Map map=request.getParameterMap();
		Iterator ite=map.keySet().iterator();
   	 	while(ite.hasNext()){
  		 System.out.println(ite.next());
   	 	}
	}
	

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response,Object handler) throws Exception {
		// Returning true always lets the handler chain go on.
		return true;
	}

}
