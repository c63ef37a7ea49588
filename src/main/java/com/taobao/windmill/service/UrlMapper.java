/*
 * Declares two-way URL mapping between local and remote forms.
 */
package com.taobao.windmill.service;

public interface UrlMapper {

   String mapToLocal(String url);

   String mapToRemote(String url);
}
