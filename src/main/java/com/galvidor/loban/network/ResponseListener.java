/*
 * CardRequestTask calls it from onPostExecute with its command and answer.
 */
package com.galvidor.loban.network;

public interface ResponseListener {
	void handleResponse(int command, HttpResponse2 response);
}
