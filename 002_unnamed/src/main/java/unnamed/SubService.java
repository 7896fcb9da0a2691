package unnamed;

/**
 * service 接口标识
 */
public interface SubService extends Service2 {
}
