/*
 * A PayCardActivity with no members of its own. GcmManager's notifications open it and pass the
 * text as the "message" extra.
 */
package com.galvidor.loban;

public class AAA extends PayCardActivity {

}
