package lib.data.core;

/**
 * The type of SDKConfig.sdkApi.
 */
public interface SdkApi {
}
