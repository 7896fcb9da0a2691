/*
 * Runtime error that describes a skin problem by skin id, type and field. The constructor also
 * keeps the frame at index 4 of the current thread's stack trace. getMessage prints all three
 * values plus that frame's class and method name.
 */
package com.soldabex.safe.theme.exception;

public class SkinException extends RuntimeException {
    private String skinId;
    private String field;
    private String type;
    private StackTraceElement element;
    public SkinException(String skinId, String type, String field) {
        this.skinId = skinId;
        this.field = field;
        this.type = type;
        element = Thread.currentThread().getStackTrace()[4];
    }

    @Override
    public String getMessage() {
        StringBuilder builder = new StringBuilder();
        builder.append("\nskinId:").append(skinId)
         .append(" type:").append(type)
         .append(" field:").append(field)
         .append("\n");
        if(element != null){
            builder.append("className:").append(element.getClassName()).append(" ")
             .append("methodName:").append(element.getMethodName()).append(" ");
        }
        return  builder.toString();
    }
}
