/*
 * Checked exception thrown from background request work, wrapping a message, a cause, or both.
 */
package com.garvero.beautytalk.ui.msg.im.async;

/**
 * 异步请求时,任务的异常类
 */
public class HttpException extends Exception {

	private static final long serialVersionUID = 4010634120321127684L;

	public HttpException() {
		super();
	}

	public HttpException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public HttpException(String detailMessage) {
		super(detailMessage);
	}

	public HttpException(Throwable throwable) {
		super(throwable);
	}
}
