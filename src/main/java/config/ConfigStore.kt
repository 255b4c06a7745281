package config

/**
 * The options a [cache.CacheStore] is built with, written from that caller: it only keeps them
 * (its `options` field) and reads none of their members.
 */
class ConfigStore
