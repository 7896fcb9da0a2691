/*
 * Base for every registered service. getName must return the non-empty registry key.
 */
package unnamed;

/**
 * 底层服务对象基类
 */
public interface Service2 {

	String getName();
}
