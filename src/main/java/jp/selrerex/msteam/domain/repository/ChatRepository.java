package jp.selrerex.msteam.domain.repository;

/**
 * チャットの要求(RoboSpice)
 */
public interface ChatRepository {
}
